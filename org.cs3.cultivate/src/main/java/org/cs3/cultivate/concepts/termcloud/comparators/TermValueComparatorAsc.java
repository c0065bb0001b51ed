package org.cs3.cultivate.concepts.termcloud.comparators;

import java.util.Comparator;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Sorts by measurement using Double.compareTo, which puts -0.0 before 0.0 and NaN after every
 * number.
 */
public final class TermValueComparatorAsc implements Comparator<TermMeasurement> {

	@Override
	public int compare(TermMeasurement arg0, TermMeasurement arg1) {
		return new Double(arg0.getMeasurement()).compareTo(arg1.getMeasurement());
	}
	
}
