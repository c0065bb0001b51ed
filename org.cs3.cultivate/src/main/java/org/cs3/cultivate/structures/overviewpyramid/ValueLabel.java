/*
 * Base for a 120 by 20 opaque figure that pairs a bold caption with a value label; subclasses
 * choose the placement through position.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

abstract class ValueLabel extends Figure {

	private static final Font TEXT_FONT = new Font(null, "Arial", 10, SWT.BOLD);

	public ValueLabel(String text, Color background, Label value) {
		setBounds(new Rectangle(0, 0, 120, 20));
		setLayoutManager(new XYLayout());
		Label textLabel = FigureFactoryUtil.createLabel(text);
		textLabel.setFont(TEXT_FONT);
		// Called from the constructor before the children are added, so subclass implementations
		// must not depend on subclass fields.
		position(textLabel, value);
		add(textLabel);
		setBackgroundColor(background);
		setOpaque(true);
		add(value);
	}

	protected abstract void position(Label text, Label value);

	@Override
	protected boolean useLocalCoordinates() {
		return true;
	}

}
