/*
 * Base for rating types that always carry both a range and a threshold interval, so hasTreshold is
 * always true. Subclasses supply only the formatting.
 */
package org.cs3.cultivate.model.metric.ratingtype;

import org.cs3.cultivate.model.metric.interval.Interval;

public abstract class MetricRatingType implements IRatingType {

	private final Interval threshold;
	private final Interval range;

	/**
	 * The null checks are assertions, so they run only when assertions are enabled.
	 */
	protected MetricRatingType(Interval range, Interval threshold) {
		assert range != null;
		assert threshold != null;
		this.threshold = threshold;
		this.range = range;
	}

	public Interval getRange(){
		return this.range;
	}

	public Interval getThreshold(){
		return this.threshold;
	}

	public boolean hasTreshold(){
		return true;
	}
}
