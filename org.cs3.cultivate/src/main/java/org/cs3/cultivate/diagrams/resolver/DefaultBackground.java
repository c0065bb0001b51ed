/*
 * Gives every diagram element a white background.
 */
package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * White background for every element.
 */
public class DefaultBackground implements IColorResolver {

	/**
	 * The id is ignored, so each call returns the same shared draw2d colour.
	 */
	public Color resolve(ElementId id) {
		return ColorConstants.white;
	}
}
