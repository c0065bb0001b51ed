/*
 * Relation result between two given ids whose value is 0.0 but which prints as "nA", so it reads
 * differently from a measured zero.
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.prolog.ElementId;

public class DefaultRelationMetricResult extends RelationMetricResult{

    public DefaultRelationMetricResult(ElementId from, ElementId to) {
        super(from, to, 0.0);
    }
    
    @Override
    public String toString() {
        return "nA";
    }
}
