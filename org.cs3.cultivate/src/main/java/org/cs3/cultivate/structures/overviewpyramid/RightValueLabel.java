package org.cs3.cultivate.structures.overviewpyramid;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

class RightValueLabel extends ValueLabel {

	public RightValueLabel(String text, Color background, Label value) {
		super(text, background, value);
	}

	@Override
	public void position(Label text, Label value) {
		text.setBounds(new Rectangle(0, 0, 90, 20));
		value.setBounds(new Rectangle(90, 0, 30, 20));
	}
}
