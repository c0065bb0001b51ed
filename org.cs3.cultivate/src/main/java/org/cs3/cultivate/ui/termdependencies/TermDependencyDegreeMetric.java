/*
 * Relation metric query bound to the metric name termDependencyDegree through the inherited
 * constructor.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricQuery;

public class TermDependencyDegreeMetric extends RelationMetricQuery 
{

	public TermDependencyDegreeMetric() {
		
		super("termDependencyDegree");
	}

}
