/*
 * Queries dependent_on(DependentStatement, Statement) and turns each answer row into an IDPair of
 * dependent statement first, then statement, kept in a list that apply rebuilds from scratch.
 */
package org.cs3.cultivate.structures.pdg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class ProgramDependencyQuery extends BaseQuery {

	/**
	 * The two variable names double as the keys of each result map read in apply.
	 */
	private final String PREDICATE = "dependent_on";
	private final String DEPENDENT = "DependentStatement";
	private final String STATEMENT = "Statement";

	private List<IDPair> results = new ArrayList<IDPair>();

	@Override
	public void apply(QueryResult queryResult) {
		results.clear();
		for (Map<String, String> map : queryResult.getPrologResult()) {
			ElementId dependent = new ElementId(map.get(DEPENDENT));
			ElementId statement = new ElementId(map.get(STATEMENT));
			results.add(new IDPair(dependent, statement));
		}
	}

	@Override
	public Term getTerm() {
		return Term.term(PREDICATE,
				new Term[] { Term.atom(DEPENDENT), Term.atom(STATEMENT) });
	}

	@Override
	public boolean isQueryOnce() {
		return false;
	}

	@Override
	public String getPredicate() {
		return PREDICATE;
	}

	/**
	 * Returns the live list, which the next apply clears and refills.
	 */
	public List<IDPair> getResults() {
		return results;
	}
}
