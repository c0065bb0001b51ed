/*
 * Fallback figure factory that Diagram holds by default; it creates no figure and adds nothing to
 * the map.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.Map;

import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;

public class DefaultFigureFactory implements IFigureFactory {

	@Override
	public void createFigure(ElementId elementId,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram) {

	}

}
