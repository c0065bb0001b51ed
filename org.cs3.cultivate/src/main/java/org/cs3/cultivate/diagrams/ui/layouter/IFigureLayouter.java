/*
 * Strategy for positioning the child figures of a draw2d container figure.
 */
package org.cs3.cultivate.diagrams.ui.layouter;

import org.eclipse.draw2d.IFigure;

public interface IFigureLayouter {

	void layout(IFigure container);

}
