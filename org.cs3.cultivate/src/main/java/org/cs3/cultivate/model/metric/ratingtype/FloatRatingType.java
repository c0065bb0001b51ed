/*
 * A rating type with a range and threshold whose ratings are printed rounded to three decimal
 * places.
 */
package org.cs3.cultivate.model.metric.ratingtype;

import org.cs3.cultivate.model.metric.interval.Interval;

public class FloatRatingType extends MetricRatingType {

	public FloatRatingType(Interval range, Interval threshold) {
		super(range, threshold);
	}

	public String format(Object rating){
		double value = ((Number)rating).doubleValue();
		// The value is scaled by 1000, rounded to a long and divided back, so 2.34567 becomes
		// 2345.67, then 2346, then 2.346. The rating must be a Number or the cast throws.
		return String.valueOf(Math.round(value * 1000.0) / 1000.0);
	}

}
