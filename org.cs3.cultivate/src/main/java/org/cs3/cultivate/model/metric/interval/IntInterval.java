package org.cs3.cultivate.model.metric.interval;

/**
 * Interval of whole values, e.g. pixels; its bounds are Integers and print without decimals.
 */
public class IntInterval extends Interval {

	public IntInterval(int lowerBound, int upperBound) {
		super(Integer.valueOf(lowerBound), Integer.valueOf(upperBound));
	}
}
