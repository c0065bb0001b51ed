package org.cs3.cultivate.ui.util;

import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.eclipse.swt.graphics.RGB;

public class MetricColorInformation {
	public static final RGB METRIC_ERROR_COLOR = new RGB(255, 160, 160);
	public static final RGB METRIC_WARNING_COLOR = new RGB(255, 255, 160);


	/**
	 * Returns the warning color only when the metric has a threshold and value lies outside it. Null
	 * means no background color.
	 */
	public static RGB getBGColorForMetric(MetricQuery metricQuery, double value) {
		if (!metricQuery.hasTreshold()) {
			return null;
		} else if (!metricQuery.getThreshold().contains(value))
			return METRIC_WARNING_COLOR;
		
		else 
		return null;

	}
	
}
