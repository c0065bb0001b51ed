package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.swt.graphics.Color;

/**
 * Colour of a diagram element, as figure factories read it for background or foreground.
 */
public interface IColorResolver {

	Color resolve(ElementId id);
}
