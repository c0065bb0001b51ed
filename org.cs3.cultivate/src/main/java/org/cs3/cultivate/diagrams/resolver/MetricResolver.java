package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

/**
 * An element's value of a metric; 0 for an element the metric has no value for.
 */
public class MetricResolver {

	private final MetricQuery metric;

	public MetricResolver(MetricQuery metric) {
		this.metric = metric;
	}

	public double resolve(ElementId id) {
		return metric.getMetricForID(id).getMetricValue();
	}
}
