package org.cs3.cultivate.structures.classdependency.zest.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * One compartment of a UML class box, its figures stacked top to bottom. The name compartment is
 * centred; the others are left-aligned under a line that separates them from the one above.
 */
public class CompartmentFigure extends Figure {

	public CompartmentFigure() {
		this(false);
	}

	public CompartmentFigure(boolean nameCompartment) {
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(nameCompartment ? ToolbarLayout.ALIGN_CENTER : ToolbarLayout.ALIGN_TOPLEFT);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(2);
		setLayoutManager(layout);
		if (!nameCompartment)
			setBorder(new AbstractBorder() {

				public Insets getInsets(IFigure figure) {
					return new Insets(1, 2, 1, 2);
				}

				public void paint(IFigure figure, Graphics graphics, Insets insets) {
					Rectangle area = getPaintRectangle(figure, insets);
					graphics.setForegroundColor(ColorConstants.black);
					graphics.drawLine(area.getTopLeft(), area.getTopRight());
				}
			});
	}
}
