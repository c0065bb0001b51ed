/*
 * Names the "termfrequency" metric, so TermMetricQuery asks Prolog for term frequencies at the
 * chosen scope.
 */
package org.cs3.cultivate.concepts.prolog.query;

public class TermMetricFrequency extends TermMetricQuery {

	public TermMetricFrequency(String selectedId, TermScopeLevel scope) {
		super(selectedId, scope);
	}
	
	@Override
	public String getName() {
		return "termfrequency";
	}

}
