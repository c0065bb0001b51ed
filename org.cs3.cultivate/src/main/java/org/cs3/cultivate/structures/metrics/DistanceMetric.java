/*
 * Metric query named "distance" whose values range over 0 to 1 and whose threshold interval is 0
 * to 0.4.
 */
package org.cs3.cultivate.structures.metrics;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

public class DistanceMetric extends MetricQuery {

	public DistanceMetric() {
		super("distance");
	}

	public Interval getRange() {
		return new Interval(0.0, 1.0);
	}
	
	@Override
	public Interval getThreshold() {
		return new Interval(0.0, 0.4);
	}

}
