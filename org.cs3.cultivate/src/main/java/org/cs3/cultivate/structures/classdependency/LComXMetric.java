/*
 * Metric query named "lcom" plus the number, so 5 gives "lcom5".
 */
package org.cs3.cultivate.structures.classdependency;

import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;

public class LComXMetric extends MetricQuery {

	public LComXMetric(final int number) {
		super("lcom" + number);
	}

}
