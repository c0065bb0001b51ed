package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.prolog.ElementId;

/**
 * Value of one relation metric for one pair of elements, in the direction from - to.
 */
public class RelationMetricResult {

	private final ElementId from;
	private final ElementId to;
	private final double metric;

	public RelationMetricResult(ElementId from, ElementId to, double metric) {
		this.from = from;
		this.to = to;
		this.metric = metric;
	}

	public double getMetricValue() {
		return metric;
	}

	/**
	 * True only for this direction; the reversed pair gives false.
	 */
	public boolean isForRelation(ElementId from, ElementId to) {
		return this.from.equals(from) && this.to.equals(to);
	}

	@Override
	public String toString() {
		return String.valueOf(getMetricValue());
	}
}
