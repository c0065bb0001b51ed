/*
 * Contract for rating types: format a rating value for display, and expose an optional value range
 * and threshold interval.
 */
package org.cs3.cultivate.model.metric.ratingtype;

import org.cs3.cultivate.model.metric.interval.Interval;

public interface IRatingType {

	public String format(Object rating);

	public boolean hasTreshold();

	public Interval getThreshold();

	public Interval getRange();
}
