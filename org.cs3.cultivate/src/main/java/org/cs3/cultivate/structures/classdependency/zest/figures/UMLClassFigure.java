/*
 * Draws a UML class box: an opaque pale-yellow rectangle with a one-pixel black border that holds
 * three stacked compartments for name, attributes and methods. Each add method appends a child
 * figure to its compartment, so figures appear in the order they are added.
 */
package org.cs3.cultivate.structures.classdependency.zest.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

public class UMLClassFigure extends Figure {

	/**
	 * Public and static, so every class box shares this one colour object.
	 */
	public static Color classColor = new Color(null, 255, 255, 206);

	private CompartmentFigure nameCompartment = new CompartmentFigure(true);
	private CompartmentFigure attributeCompartment = new CompartmentFigure();
	private CompartmentFigure methodCompartment = new CompartmentFigure();

	public UMLClassFigure() {
		this.setLayoutManager(new ToolbarLayout());
		this.setBorder(new LineBorder(ColorConstants.black, 1));
		setBackgroundColor(classColor);
		this.setOpaque(true);

		// ToolbarLayout stacks children vertically in the order they are added, which puts the
		// name above the attributes and the attributes above the methods.
		this.add(nameCompartment);
		this.add(attributeCompartment);
		this.add(methodCompartment);
	}

	public void addNameFigure(IFigure name) {
		nameCompartment.add(name);

	}

	public void addAttributeFigure(IFigure attribute) {
		attributeCompartment.add(attribute);
	}

	public void addMethodFigure(IFigure method) {
		methodCompartment.add(method);
	}
}
