/*
 * Metric query named "instability"; both its range and its threshold interval span 0 to 1, so the
 * threshold covers the whole range.
 */
package org.cs3.cultivate.structures.metrics;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

public class InstabilityMetric extends MetricQuery {

	public InstabilityMetric() {
		super("instability");
	}

	public Interval getRange() {
		return new Interval(0.0, 1.0);
	}

	@Override
	public Interval getThreshold() {
		return new Interval(0.0, 1.0);
	}

}
