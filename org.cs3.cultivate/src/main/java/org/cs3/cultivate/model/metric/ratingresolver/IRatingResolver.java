package org.cs3.cultivate.model.metric.ratingresolver;

import org.cs3.cultivate.model.metric.ratingtype.IRatingType;

/**
 * Turns the rating term that metric/4, relation_metric/5 and metric_attributes/2 bind to
 * RangeAndThreshold into a rating type. The back end writes that term in exactly one of these
 * layouts (read by Term.parseTerm: no lists, quotes or operators):
 * <ul>
 * <li>float(range(Low,High),threshold(Low,High))</li>
 * <li>int(range(Low,High),threshold(Low,High))</li>
 * <li>unrated</li>
 * </ul>
 * Every bound is a number; the atom inf stands for an open upper bound, read as the largest value
 * of the type.
 */
public interface IRatingResolver {

	IRatingType getRatingType();
}
