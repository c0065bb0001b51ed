package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.eclipse.swt.graphics.Color;

/**
 * Colours an element by its value of a metric: good within the metric's threshold, worst at or
 * past the end of the range on the side where the value left the threshold, bad in between. For
 * distance (range [0,1], threshold [0,0.4]) 0.3 is good, 0.7 bad and 1.0 worst.
 */
public class ColorResolver implements IColorResolver {

	private final MetricQuery metric;
	private final ColorConfiguration colors;

	public ColorResolver(MetricQuery metric, ColorConfiguration colors) {
		this.metric = metric;
		this.colors = colors;
	}

	public Color resolve(ElementId id) {
		double value = metric.getMetricForID(id).getMetricValue();
		Interval threshold = metric.getThreshold();
		if (threshold.contains(value))
			return new Color(null, colors.getGoodColor());
		Interval range = metric.getRange();
		boolean worst = value > threshold.getUpperBound().doubleValue()
				? value >= range.getUpperBound().doubleValue()
				: value <= range.getLowerBound().doubleValue();
		return new Color(null, worst ? colors.getWorstColor() : colors.getBadColor());
	}
}
