/*
 * Names the "term_idf" metric, so TermMetricQuery asks Prolog for inverse document frequency
 * values at the chosen scope.
 */
package org.cs3.cultivate.concepts.prolog.query;

public class TermMetricInverseDocumentFrequency extends TermMetricQuery {

	public TermMetricInverseDocumentFrequency(String selectedId,
			TermScopeLevel scope) {
		super(selectedId, scope);
	}

	@Override
	public String getName() {
		return "term_idf";
	}

}
