package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.query.metrics.DefaultRelationMetricResult;
import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricResult;
import org.cs3.cultivate.util.ElementNoFoundException;

/**
 * A relation's value of a relation metric; a DefaultRelationMetricResult (0) for a pair the metric
 * has no row for.
 */
public class RelationMetricResolver {

	private final RelationMetricQuery metric;

	public RelationMetricResolver(RelationMetricQuery metric) {
		this.metric = metric;
	}

	public RelationMetricResult resolve(IDPair relation) {
		try {
			return metric.getResult(relation.from(), relation.to());
		} catch (ElementNoFoundException e) {
			return new DefaultRelationMetricResult(relation.from(), relation.to());
		}
	}
}
