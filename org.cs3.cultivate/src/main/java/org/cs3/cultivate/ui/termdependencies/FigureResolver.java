/*
 * Abstract strategy that maps an element id to the draw2d figure drawn inside it.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;

public abstract class FigureResolver
{
	protected abstract IFigure resolve(ElementId elementId);
}
