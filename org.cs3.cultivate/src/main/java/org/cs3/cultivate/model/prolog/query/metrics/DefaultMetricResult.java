/*
 * Result returned by MetricQuery.getMetricForID when an element has no value: it carries the id
 * with value 0 and prints as "nA" rather than "0.0".
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.prolog.ElementId;

public class DefaultMetricResult extends MetricResult{

    public DefaultMetricResult(ElementId id) {
        super(id, 0);
    }
    
    @Override
    public String toString() {
        return "nA";
    }
}
