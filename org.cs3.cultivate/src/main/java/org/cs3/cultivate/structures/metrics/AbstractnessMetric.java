/*
 * Metric query that passes the name "abstractness" to MetricQuery.
 */
package org.cs3.cultivate.structures.metrics;

import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

public class AbstractnessMetric extends MetricQuery {

	
	public AbstractnessMetric() {
		super("abstractness");
	}
}
