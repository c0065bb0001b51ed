/*
 * Builds a whole-number rating from the range and threshold bound texts that the parent class
 * extracts, parsing each one as an int.
 */
package org.cs3.cultivate.model.metric.ratingresolver;

import org.cs3.cultivate.model.metric.interval.IntInterval;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.metric.ratingtype.IntegerRatingType;
import org.cs3.cultivate.model.prolog.Term;

/**
 * int(range(Low,High),threshold(Low,High)) gives an IntegerRatingType; the bounds must be whole
 * numbers, inf is Integer.MAX_VALUE.
 */
public class IntegerRatingResolver extends RangeAndThresholdResolver {

	public IntegerRatingResolver(Term rating) {
		super(rating);
	}

	protected IRatingType ratingType(String[] range, String[] threshold) {
		return new IntegerRatingType(interval(range), interval(threshold));
	}

	private static IntInterval interval(String[] bounds) {
		return new IntInterval(number(bounds[0]), number(bounds[1]));
	}

	private static int number(String bound) {
		// A decimal such as 0.5 makes parseInt throw NumberFormatException, which the parent
		// rethrows as InvalidRatingInformationException; threshold(0,inf) gives [0,
		// Integer.MAX_VALUE].
		return bound.equals("inf") ? Integer.MAX_VALUE : Integer.parseInt(bound);
	}
}
