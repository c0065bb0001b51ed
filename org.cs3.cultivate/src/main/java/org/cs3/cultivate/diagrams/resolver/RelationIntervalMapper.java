package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.metric.interval.FloatInterval;
import org.cs3.cultivate.model.metric.interval.IntInterval;

/**
 * Maps a relation's metric value from [0, maximum of the metric] onto [1, maximumWidth], e.g. with
 * maximumWidth 5 and maximum 8 a value of 4 gives 3. Every relation is 1 when the maximum is 0.
 */
public class RelationIntervalMapper implements IIntRelationResolver {

	private final int maximumWidth;
	private final RelationMaximumResolver maximum;
	private final RelationMetricResolver metric;

	public RelationIntervalMapper(int maximumWidth, RelationMaximumResolver maximum, RelationMetricResolver metric) {
		this.maximumWidth = maximumWidth;
		this.maximum = maximum;
		this.metric = metric;
	}

	public Integer resolve(IDPair relation) {
		double max = maximum.resolve();
		if (max == 0)
			return 1;
		return IntervalMapper.map(metric.resolve(relation).getMetricValue(), new FloatInterval(0, max),
				new IntInterval(1, maximumWidth));
	}
}
