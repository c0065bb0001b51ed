/*
 * Fetches every inheritance fact: the term is inheritance(SubclassID, SuperclassID), and apply
 * builds one InheritanceRelation per solution from those two bindings.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.result.InheritanceRelation;

/**
 * This will give all inheritance relations present in the prolog-representation */
public class InheritanceQuery extends BaseQuery {
	private final String PREDICATE = "inheritance";

	private final String SUPERCLASS = "SuperclassID";
	private final String SUBCLASS = "SubclassID";

	/**
	 * Shared with callers through getResults and emptied at the start of every apply, so a rerun
	 * replaces the earlier relations.
	 */
	private List<InheritanceRelation> results = new ArrayList<InheritanceRelation>();

	public void apply(QueryResult qr) {
		results.clear();
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			// firstId is the subclass and secondId the superclass, so the relation receives the
			// subclass id first, matching the argument order of the term.
			String firstId = resultMap.get(SUBCLASS);
			String secondId = resultMap.get(SUPERCLASS);
			results.add(new InheritanceRelation(new ElementId(firstId), new ElementId(secondId)));
		}
	}

	public Term getTerm() {
		return Term.term(PREDICATE, Term.atom(SUBCLASS), Term.atom(SUPERCLASS));
	}

	public boolean isQueryOnce() {
		return false;
	}

	@Override
	public String getPredicate() {
		return PREDICATE;
	}

	public List<InheritanceRelation> getResults() {
		return results;
	}
}
