package org.cs3.cultivate.concepts.termcloud.comparators;

import java.util.Comparator;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;

/**
 * Sorts terms by name with String.compareTo, which is case-sensitive, so "Zeta" comes before
 * "alpha".
 */
public final class TermNameComparatorAsc implements Comparator<TermMeasurement> {

	@Override
	public int compare(TermMeasurement arg0, TermMeasurement arg1) {
		return arg0.getName().compareTo(arg1.getName());
	}
	
}
