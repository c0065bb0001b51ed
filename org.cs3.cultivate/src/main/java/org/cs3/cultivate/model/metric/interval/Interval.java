package org.cs3.cultivate.model.metric.interval;

/**
 * Closed range [lowerBound, upperBound] of metric values, as used for a metric's range and
 * threshold.
 */
public class Interval {

	private final Number lowerBound;
	private final Number upperBound;

	public Interval(double lowerBound, double upperBound) {
		this(Double.valueOf(lowerBound), Double.valueOf(upperBound));
	}

	protected Interval(Number lowerBound, Number upperBound) {
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	/**
	 * Both bounds belong to the interval.
	 */
	public boolean contains(double value) {
		return lowerBound.doubleValue() <= value && value <= upperBound.doubleValue();
	}

	public Number getLowerBound() {
		return lowerBound;
	}

	public Number getUpperBound() {
		return upperBound;
	}

	/**
	 * Printed in legends, e.g. "[0.0, 0.4]".
	 */
	@Override
	public String toString() {
		return "[" + lowerBound + ", " + upperBound + "]";
	}
}
