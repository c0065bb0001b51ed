/*
 * Strategy Diagram calls once per connection ID pair, with the element-to-figure map already
 * filled, to add that connection to the diagram.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;

public interface IConnectionFactory {

	void createConnection(IDPair connection,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram);

}
