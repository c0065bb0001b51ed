package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * Black text and lines for every element and every relation.
 */
public class DefaultForeground implements IColorResolver, IColorRelationResolver {

	public Color resolve(ElementId id) {
		return ColorConstants.black;
	}

	public Color resolve(IDPair relation) {
		return ColorConstants.black;
	}
}
