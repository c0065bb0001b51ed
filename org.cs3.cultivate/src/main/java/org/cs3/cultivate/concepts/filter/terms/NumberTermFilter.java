/*
 * Accepts the first max terms it checks and rejects the rest. The counter never resets.
 */
package org.cs3.cultivate.concepts.filter.terms;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Filter for accept a maximum number of terms.
 * 
 *
 */
public class NumberTermFilter extends TermFilter {
	private int count;
	private int max;
	
	public NumberTermFilter(int max) {
		this.max = max;
		this.count = 0;
	}
	
	@Override
	public boolean acceptSafely(TermMeasurement term) {
		// With max 3, the first three terms pass and count reaches 3, so every later term fails. A
		// max of zero or less rejects all terms.
		if(count >= max) {
			return false;
		} else {
			count++;
		}
		
		return true;
	}

}
