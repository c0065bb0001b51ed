/*
 * Colour resolver that returns the same colour, fixed at construction, for every element id,
 * ignoring the id it is given.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.diagrams.resolver.IColorResolver;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.swt.graphics.Color;

public class
	ColoredBackground
	implements
		IColorResolver
	{

	private Color	color;

	public ColoredBackground(Color color) {

		this.color = color;
	}

	public Color resolve(ElementId id) {

		return color;
	}
}
