package org.cs3.cultivate.concepts.filter.terms;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Term filter to use a threhold to filter out less relevant words.
 * 
 * -> default threshold is 0.0.
 * 
 */
public class ThresholdTermFilter extends TermFilter {

	private double threshold = 0.0;
	
	public ThresholdTermFilter (double threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * The threshold is the midpoint, e.g. min 0.2 and max 0.8 give 0.5.
	 */
	public ThresholdTermFilter (double min, double max) {
		this.threshold = (min+max)/2.0;
	}
	
	@Override
	public boolean acceptSafely(TermMeasurement term) {
		// Scores equal to the threshold are kept; only strictly lower ones are dropped.
		if(term.getMeasurement() < threshold) {
			return false;
		}
		return true;
	}
}
