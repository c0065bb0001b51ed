/*
 * Relation metric query that passes the name "packageDependencyDegree" to RelationMetricQuery.
 */
package org.cs3.cultivate.structures.metrics;

import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricQuery;

public class PackageDependencyDegreeMetric extends RelationMetricQuery {

	public PackageDependencyDegreeMetric() {
		super("packageDependencyDegree");
	}
}
