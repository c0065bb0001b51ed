/*
 * Rating type with no range or threshold: both getters return null and hasTreshold is false, so
 * callers check hasTreshold before reading the intervals.
 */
package org.cs3.cultivate.model.metric.ratingtype;

import org.cs3.cultivate.model.metric.interval.Interval;

public class UnratedRatingType implements IRatingType {

	public static final String RATING_STRING = "occurrence";

	public String format(Object rating){
		return rating.toString();
	}

	public Interval getRange() {
		return null;
	}

	public Interval getThreshold() {
		return null;
	}

	public boolean hasTreshold() {
		return false;
	}
}
