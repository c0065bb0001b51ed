/*
 * Three reference values used to pick one of three results by nearness.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import ch.lambdaj.Lambda;

import com.google.common.collect.Lists;

import java.util.List;

import org.cs3.cultivate.structures.ui.Quantity;
import org.cs3.cultivate.util.CollectionsUtil;

class Threshold {

	private final Double low, average, high;

	public Threshold(Double low, Double average, Double high) {
		this.low = low;
		this.average = average;
		this.high = high;
	}

	/**
	 * Returns the result paired with the reference nearest the value; on a tie indexOf picks the
	 * earlier, lower one. For example, 11.5 against 6, 17 and 26 gives differences 5.5, 5.5 and
	 * 14.5, so the low result is returned.
	 */
	public <T> T closest(Quantity quantity, T closeToLow, T closeToAverage, T closeToHigh) {
		Double value = quantity.getValue();
		List<Double> differences = Lists.newArrayList(Math.abs(low - value), Math.abs(average - value), Math.abs(high - value));
		List<T> associated = CollectionsUtil.newArrayList(closeToLow, closeToAverage, closeToHigh);
		return associated.get(differences.indexOf(Lambda.min(differences)));
	}

}
