/*
 * Names the "termsurprise" metric, so TermMetricQuery asks Prolog for term surprise values at the
 * chosen scope.
 */
package org.cs3.cultivate.concepts.prolog.query;

public class TermMetricSurprise extends TermMetricQuery {

	public TermMetricSurprise(String selectedId, TermScopeLevel scope) {
		super(selectedId, scope);
	}

	@Override
	public String getName() {
		return "termsurprise";
	}

}
