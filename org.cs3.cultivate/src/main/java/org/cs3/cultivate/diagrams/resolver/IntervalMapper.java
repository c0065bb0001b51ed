package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.ElementId;

/**
 * Maps an element's metric value linearly from a source interval onto a target interval, e.g. a
 * coordinate in pixels.
 */
public class IntervalMapper {

	private final Interval source;
	private final Interval target;
	private final MetricResolver metric;

	public IntervalMapper(Interval source, Interval target, MetricResolver metric) {
		this.source = source;
		this.target = target;
		this.metric = metric;
	}

	public int resolve(ElementId id) {
		return map(metric.resolve(id), source, target);
	}

	/**
	 * Lower bound goes to lower bound, upper to upper: 0.5 from [0,1] onto [42,292] gives 167.
	 */
	static int map(double value, Interval source, Interval target) {
		double sourceLow = source.getLowerBound().doubleValue();
		double targetLow = target.getLowerBound().doubleValue();
		double share = (value - sourceLow) / (source.getUpperBound().doubleValue() - sourceLow);
		return (int) Math.round(targetLow + share * (target.getUpperBound().doubleValue() - targetLow));
	}
}
