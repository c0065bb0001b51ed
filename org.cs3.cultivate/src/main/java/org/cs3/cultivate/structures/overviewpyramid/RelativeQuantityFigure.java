/*
 * Small label with white text showing one GlobalQuantity divided by another, with a background
 * chosen from the ratio by a ThresholdColor.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.cs3.cultivate.structures.ui.GlobalQuantity;
import org.cs3.cultivate.structures.ui.Quantity;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

class RelativeQuantityFigure extends Label {

	private static final Font FONT = new Font(null, "Arial", 8, SWT.NORMAL);

	private final GlobalQuantity quantity;
	private final GlobalQuantity relation;
	/**
	 * Computed once in the constructor, so later changes to the inputs do not show until a new
	 * figure is built.
	 */
	private Quantity value;
	private final ThresholdColor threshold;

	public RelativeQuantityFigure(GlobalQuantity quantity, GlobalQuantity relation, ThresholdColor threshold) {
		this.quantity = quantity;
		this.relation = relation;
		this.threshold = threshold;
		// Must run before setText and thresholdColor, which both read value.
		updateValue();
		setFont(FONT);
		setText(toString());
		setOpaque(true);
		setForegroundColor(ColorConstants.white);
		super.setBackgroundColor(thresholdColor());
	}

	@Override
	public String toString() {
		return value.toString();
	}

	/**
	 * Background changes from outside are ignored; the constructor sets the threshold color
	 * through super.
	 */
	@Override
	public void setBackgroundColor(Color bg) {
	}

	public Color thresholdColor() {
		return threshold.compute(value);
	}

	private void updateValue() {
		// A zero denominator yields Quantity.none() instead of dividing; otherwise 120 methods
		// over 20 types gives 6.0.
		if (relation.getQuantity().getValue().doubleValue() == 0.0) {
			value = Quantity.none();
		} else {
			value = new Quantity(quantity.getQuantity().getValue() / relation.getQuantity().getValue());
		}
	}
}
