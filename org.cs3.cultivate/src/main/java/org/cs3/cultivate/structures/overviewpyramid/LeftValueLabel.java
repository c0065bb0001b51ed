/*
 * Value label with the value first: within its 120 by 20 box the value spans x 0 to 30 and the
 * text x 30 to 120.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

class LeftValueLabel extends ValueLabel {

	public LeftValueLabel(String text, Color background, Label value) {
		super(text, background, value);
	}

	@Override
	public void position(Label text, Label value) {
		value.setBounds(new Rectangle(0, 0, 30, 20));
		text.setBounds(new Rectangle(30, 0, 90, 20));
	}
}
