/*
 * Metric query named `staticTestCoverage`, with a value range of 0 to 100 and a threshold interval
 * of 88 to 100.
 */
package org.cs3.cultivate.structures.classdependency;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

public class StaticTestCoverageMetric extends MetricQuery {

	public StaticTestCoverageMetric() {
		super("staticTestCoverage");
	}

	public Interval getRange() {
		return new Interval(0.0, 100.0);
	}

	@Override
	public Interval getThreshold() {
		return new Interval(88.0, 100.0); 
	}
}
