/*
 * Fallback connection factory that Diagram holds until a configuration sets another; it adds no
 * connection and leaves the figure map untouched.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;

public class DefaultConnectionFactory implements IConnectionFactory {

	@Override
	public void createConnection(IDPair idPair,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram) {

	}
}
