/*
 * Keeps only terms marked as introduced in the context. TermFilter.accept rejects null terms and
 * null names first.
 */
package org.cs3.cultivate.concepts.filter.terms;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

public class IntroducedTermFilter extends TermFilter {

	@Override
	public boolean acceptSafely(TermMeasurement term) {
		
		if(!term.isIntroducedInContext()) {
			return false;
		}
		
		return true;
	}
}
