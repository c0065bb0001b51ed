/*
 * Layouter that leaves the container's children exactly where they are.
 */
package org.cs3.cultivate.diagrams.ui.layouter;

import org.eclipse.draw2d.IFigure;

public class NoFigureLayout implements IFigureLayouter {

	@Override
	public void layout(IFigure container) {
		
	}

}
