package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricResult;

/**
 * The largest value of a relation metric over all its pairs, 0 when it has none.
 */
public class RelationMaximumResolver {

	private final RelationMetricQuery metric;

	public RelationMaximumResolver(RelationMetricQuery metric) {
		this.metric = metric;
	}

	public double resolve() {
		double maximum = 0;
		for (RelationMetricResult result : metric.getMetricResults())
			maximum = Math.max(maximum, result.getMetricValue());
		return maximum;
	}
}
