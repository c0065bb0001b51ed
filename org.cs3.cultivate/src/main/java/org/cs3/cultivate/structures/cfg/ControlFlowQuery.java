/*
 * A Prolog query that lists the control-flow successors of one statement within a given method.
 * `apply` replaces the stored pairs with one `IDPair` per solution, built from the `StatementID`
 * and `NextID` bindings. `getTerm` passes the method id followed by those two binding names.
 */
package org.cs3.cultivate.structures.cfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class ControlFlowQuery extends BaseQuery {
	private final String PREDICATE = "control_flow_of_a_method";

	private final String STATEMENT = "StatementID";
	private final String NEXT_STATEMENT = "NextID";

	private List<IDPair> results = new ArrayList<IDPair>();
	private String methodId;

	public ControlFlowQuery(final String methodId) {
		this.methodId = methodId;
	}

	public void apply(final QueryResult queryResult) {
		this.results.clear();
		for (final Map<String, String> map : queryResult.getPrologResult()) {
			final ElementId statement = new ElementId(map.get(this.STATEMENT));
			final ElementId next_statement = new ElementId(
					map.get(this.NEXT_STATEMENT));
			// Each pair is built with the next statement's id first and the current statement's id
			// second.
			this.results.add(new IDPair(next_statement, statement));
		}

	}

	public Term getTerm() {
		// Yields `control_flow_of_a_method` with the fixed method id as first argument and the two
		// binding names after it.
		return Term.term(this.PREDICATE, Term.atom(this.methodId), Term
				.atom(this.STATEMENT), Term.atom(this.NEXT_STATEMENT));
	}

	public boolean isQueryOnce() {
		return false;
	}

	public String getPredicate() {
		return this.PREDICATE;
	}

	public List<IDPair> getResults() {
		return this.results;
	}

}
