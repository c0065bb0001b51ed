package org.cs3.cultivate.concepts.termcloud.comparators;

import java.util.Comparator;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Swaps the arguments of the ascending value order, so NaN comes first and then the largest
 * values.
 */
public final class TermValueComparatorDesc implements Comparator<TermMeasurement> {

	@Override
	public int compare(TermMeasurement arg0, TermMeasurement arg1) {
		return new Double(arg1.getMeasurement()).compareTo(arg0.getMeasurement());
	}
	
}
