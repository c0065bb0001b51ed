package org.cs3.cultivate.concepts.termcloud.comparators;

import java.util.Comparator;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Reverses the name order by swapping the arguments, so "alpha" comes before "Zeta".
 */
public final class TermNameComparatorDesc implements Comparator<TermMeasurement> {

	@Override
	public int compare(TermMeasurement arg0, TermMeasurement arg1) {
		return arg1.getName().compareTo(arg0.getName());
	}
	
}
