/*
 * Unchecked exception whose message names the element id and the metric query, both through their
 * toString.
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.prolog.ElementId;

public class NoMetricResultFoundForId extends RuntimeException {

    public NoMetricResultFoundForId(ElementId id, MetricQuery query) {
        super("No metric result found for element: " + id + " in metric: " + query);
    }
}
