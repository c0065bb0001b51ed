/*
 * Strategy Diagram calls once per element ID; the map it gets is later given to the connection
 * factory.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.Map;

import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;

public interface IFigureFactory {

	void createFigure(ElementId id,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram);

}
