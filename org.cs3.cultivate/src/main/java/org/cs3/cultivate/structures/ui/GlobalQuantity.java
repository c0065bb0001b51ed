/*
 * Fetches a single numeric value from a configurable Prolog predicate and wraps it as a Quantity.
 */
package org.cs3.cultivate.structures.ui;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class GlobalQuantity extends BaseQuery {

	private final String predicate;

	private final static String QUANTITY = "Quantity";

	/**
	 * Stays Quantity.none() until apply runs.
	 */
	private Quantity quantity = Quantity.none();

	public GlobalQuantity(String predicate) {
		this.predicate = predicate;
	}

	public void apply(QueryResult queryResult) {
		// The first result's Quantity entry is parsed via its text, so a non-numeric value throws
		// NumberFormatException.
		this.quantity = new Quantity(Double.valueOf(queryResult
				.firstResultOrDefault().get(QUANTITY).toString()));
	}

	public String getPredicate() {
		return this.predicate;
	}

	public Term getTerm() {
		return Term.term(getPredicate(), Term.atom(QUANTITY));
	}

	public boolean isQueryOnce() {
		return true;
	}

	public Quantity getQuantity() {
		return this.quantity;
	}

	@Override
	public String toString() {
		return this.quantity.toString();
	}
}
