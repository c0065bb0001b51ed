/*
 * Builds a real-valued rating from the range and threshold bound texts that the parent class
 * extracts, parsing each one as a double.
 */
package org.cs3.cultivate.model.metric.ratingresolver;

import org.cs3.cultivate.model.metric.interval.FloatInterval;
import org.cs3.cultivate.model.metric.ratingtype.FloatRatingType;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.prolog.Term;

/**
 * float(range(Low,High),threshold(Low,High)) gives a FloatRatingType; inf is Double.MAX_VALUE.
 */
public class FloatRatingResolver extends RangeAndThresholdResolver {

	public FloatRatingResolver(Term rating) {
		super(rating);
	}

	protected IRatingType ratingType(String[] range, String[] threshold) {
		return new FloatRatingType(interval(range), interval(threshold));
	}

	private static FloatInterval interval(String[] bounds) {
		return new FloatInterval(number(bounds[0]), number(bounds[1]));
	}

	private static double number(String bound) {
		// range(0,inf) gives [0.0, Double.MAX_VALUE]; a non-numeric text throws
		// NumberFormatException, which getRatingType rethrows as
		// InvalidRatingInformationException.
		return bound.equals("inf") ? Double.MAX_VALUE : Double.parseDouble(bound);
	}
}
