/*
 * Holds an element id and its metric value, neither changed after construction. toString prints
 * only the value, so 2.5 gives "2.5".
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.prolog.ElementId;

public class MetricResult {

    private ElementId id;
    private double metric;

    public MetricResult(ElementId id, double metric) {
        super();
        this.id = id;
        this.metric = metric;
    }

    /**
     * Deprecated. getId returns the ElementId itself.
     */
    @Deprecated
    public String getStringId() {
        return id.toString();
    }

    public ElementId getId() {
        return id;
    }

    public double getMetricValue() {
        return metric;
    }

    @Override
    public String toString() {
        return String.valueOf(getMetricValue());
    }
    
}
