package org.cs3.cultivate.concepts.utils;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * Text colours of term clouds: blue for a term introduced in its context (the "Term introduction"
 * of the term dependency legend), black for the others.
 */
public class TermColor {

	public static Color convert(TermMeasurement term) {
		return term.isIntroducedInContext() ? ColorConstants.blue : ColorConstants.black;
	}

	public static Color getHoverColor() {
		return ColorConstants.orange;
	}
}
