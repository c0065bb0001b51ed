/*
 * Smell counterpart of the metric wrapper: the same term rewrite with a file filter, with results
 * kept in the wrapped query.
 */
package org.cs3.cultivate.ui.resultview;

import java.util.List;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.query.smells.SmellQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellStatement;

public class FileFilteredSmellQuery extends SmellQuery {

	private final SmellQuery query;
	private final FileFilter fileFilter;

	public FileFilteredSmellQuery(SmellQuery query, FileFilter fileFilter) {
		// Only the name reaches the superclass; the getters delegate.
		super(query.getName());
		this.query = query;
		this.fileFilter = fileFilter;
	}

	@Override
	public Term getTerm() {
		Term original=query.getTerm();
		// Needs at least two children in the wrapped term. Example: children a, b with predicate p
		// give filtered(p, a, filter, b).
		return Term.term("filtered", Term.atom(query.getPredicate()),original.getChildren()[0],Term.atom(fileFilter.createFilter()),original.getChildren()[1]);
	}

	@Override
	public void apply(QueryResult result) {
		// Stores results in the wrapped query, so getSmellStatements and getSmellForID see them.
		query.apply(result);
	}

	@Override
	public String getName() {
		return query.getName();
	}

	@Override
	public String getPredicate() {
		return query.getPredicate();
	}

	@Override
	public SmellStatement getSmellForID(ElementId id) {
		return query.getSmellForID(id);
	}

	@Override
	public List<SmellStatement> getSmellStatements() {
		return query.getSmellStatements();
	}

	@Override
	public boolean isQueryOnce() {
		return query.isQueryOnce();
	}

}
