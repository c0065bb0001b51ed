/*
 * JFace viewer showing one Diagram on a draw2d FigureCanvas through a fixed root figure. Setting a
 * diagram replaces the root's children and sizes the root to the diagram's bounds, and refresh
 * just installs the current diagram again.
 */
package org.cs3.cultivate.diagrams.ui;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DiagramContentViewer extends ContentViewer {

	private FigureCanvas figureCanvas;

	private Figure rootFigure;

	private Diagram diagram;

	public DiagramContentViewer(Composite top) {
		rootFigure = new Figure();

		figureCanvas = new FigureCanvas(top);
		figureCanvas.setBackground(ColorConstants.white);
		figureCanvas.setContents(rootFigure);
	}

	public void setDiagram(Diagram diagram) {
		// Cleared first so a null diagram leaves the canvas empty.
		rootFigure.removeAll();
		this.diagram = diagram;
		if (diagram == null) {
			return;
		}
		rootFigure.add(diagram);
		// The root takes the diagram's bounds, e.g. 1600 by 1024 for a new Diagram, so the canvas
		// contents match the diagram size.
		rootFigure.setBounds(diagram.getBounds());
	}

	@Override
	public Control getControl() {
		return figureCanvas;
	}

	@Override
	public ISelection getSelection() {
		return null;
	}

	@Override
	public void refresh() {
		setDiagram(diagram);
	}

	@Override
	public void setSelection(ISelection selection, boolean reveal) {
	}
}
