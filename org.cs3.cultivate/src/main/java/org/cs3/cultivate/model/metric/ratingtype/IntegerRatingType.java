/*
 * A rating type with a range and threshold that prints a rating through its own toString, so a
 * null rating throws.
 */
package org.cs3.cultivate.model.metric.ratingtype;

import org.cs3.cultivate.model.metric.interval.Interval;

public class IntegerRatingType extends MetricRatingType {

	public IntegerRatingType(Interval range, Interval threshold) {
		super(range, threshold);
	}

	public String format(Object rating){
		return rating.toString();
	}

}
