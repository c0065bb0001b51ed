/*
 * Its bounds are stored as Doubles, so they print with decimals, e.g. 1.0.
 */
package org.cs3.cultivate.model.metric.interval;

/**
 * Interval of real values.
 */
public class FloatInterval extends Interval {

	public FloatInterval(double lowerBound, double upperBound) {
		super(lowerBound, upperBound);
	}
}
