package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

/**
 * A line "name: value" for an element's value of a metric, "name: nA" when it has none.
 */
public class MetricTextResolver implements TextResolver {

	private final MetricQuery metric;

	public MetricTextResolver(MetricQuery metric) {
		this.metric = metric;
	}

	public String resolve(ElementId id) {
		return metric.getName() + ": " + metric.getMetricForID(id);
	}
}
