/*
 * Rating type that reports no threshold. It returns null for threshold, range and any formatted
 * value, so a caller must check hasTreshold and handle null results.
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;

public class MetricAttributes implements IRatingType {

    @Override
    public Interval getThreshold() {
        return null;
    }

    @Override
    public boolean hasTreshold() {
        return false;
    }

    @Override
    public String format(Object value) {
        return null;
    }

    @Override
    public Interval getRange() {
        return null;
    }

}
