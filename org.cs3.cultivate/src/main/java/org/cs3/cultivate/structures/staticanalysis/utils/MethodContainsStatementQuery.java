/*
 * Collects the ids of the statements that a Prolog predicate reports for one method id. The method
 * id is fixed at construction, apply rebuilds the list from every result row, and getStatements
 * exposes that list directly.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class MethodContainsStatementQuery extends BaseQuery {

	private static final String STATEMENT = "Statement";

	private String methodId;

	private List<ElementId> statements = new ArrayList<ElementId>();

	public MethodContainsStatementQuery(String methodId) {
		super();
		this.methodId = methodId;
	}

	public String getPredicate() {
		return "method_contains_statement_with_first_and_last";
	}

	public Term getTerm() {
		return Term.term(getPredicate(), Term.atom(methodId), Term.atom(STATEMENT));
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult queryResult) {

		// Clearing first keeps a second apply from appending duplicates to the earlier results.
		statements.clear();

		Iterable<Map<String, String>> result = queryResult.getPrologResult();
		for (Map<String, String> map : result) {

			statements.add(new ElementId(map.get(STATEMENT)));

		}
	}

	public Iterable<ElementId> getStatements() {
		// Returns the field itself, so callers see later apply calls refill it.
		return statements;
	}

}
