/*
 * Queries smell(Name, Statement) for one smell name and keeps one SmellStatement per solution,
 * built from the binding stored under "Statement". apply overwrites the list on each call;
 * getSmellStatements returns a new list so callers cannot change the internal one, and
 * getSmellForID searches it.
 */
package org.cs3.cultivate.model.prolog.query.smells;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class SmellQuery extends BaseQuery {

	private final String STATEMENT = "Statement";
	private List<SmellStatement> statements = new ArrayList<SmellStatement>();
	protected String smellName = null;

	public String getPredicate() {
		return "smell";
	}

	public String getName() {
		return smellName;
	}

	/**
	 * @param smellName
	 *            the name of the smell
	 */
	public SmellQuery(String smellName) {
		this.smellName = smellName;
	}

	public void apply(QueryResult queryResult) {
		// Clearing before filling keeps only the latest result; no solutions leaves the list
		// empty.
		statements.clear();
		for (Map<String, String> map : queryResult.getPrologResult()) {
			statements.add(new SmellStatement(new ElementId(
					map.get(STATEMENT))));
		}
	}

	public boolean isQueryOnce() {
		return false;
	}

	public Term getTerm() {
		return Term.term(getPredicate(), new Term[] { Term.atom(smellName),
				Term.atom(STATEMENT) });
	}

	public List<SmellStatement> getSmellStatements() {
		return new ArrayList<SmellStatement>(statements);
	}

	public SmellStatement getSmellForID(ElementId statementID) {
		for (SmellStatement s : statements) {
			// Compares with ElementId.equals and returns the first match, or null if there is
			// none.
			if (s.getStatementID().equals(statementID)) {
				return s;
			}
		}
		return null;
	}

}
