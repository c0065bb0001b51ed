/*
 * Maps a quantity to green, blue or red depending on whether it lies nearest the low, average or
 * high value of its Threshold.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.cs3.cultivate.structures.ui.Quantity;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

class ThresholdColor {

	private final Threshold threshold;

	public ThresholdColor(Threshold threshold) {
		this.threshold = threshold;
	}

	public Color compute(Quantity value) {
		return threshold.closest(value, ColorConstants.green, ColorConstants.blue, ColorConstants.red);
	}

}
