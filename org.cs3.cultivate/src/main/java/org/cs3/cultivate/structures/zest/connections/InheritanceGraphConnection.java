/*
 * Draws an inheritance link as a black solid line ending in a filled, closed arrow head with a
 * white background.
 */
package org.cs3.cultivate.structures.zest.connections;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.swt.SWT;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

/**
 * Connection between two (camp-)modules of the structure diagram.
 *
 */
public class InheritanceGraphConnection extends CustomGraphConnection{

	public InheritanceGraphConnection(Graph graphModel, GraphNode source, GraphNode destination) {
		super(graphModel, 0, source, destination);
	}

	@Override
	protected void setTargetDecoration() {
		PolylineConnection p = (PolylineConnection) getConnectionFigure();
		// A fresh decoration replaces the previous one each time the look changes.
		PolygonDecoration dec = new PolygonDecoration();
		dec.setFill(true);	
		dec.setScale(15,10);
		dec.setBackgroundColor(ColorConstants.white);
		p.setTargetDecoration(dec);	
	}

	@Override
	protected void setLineStyle() {
		changeLineColor(ColorConstants.black);
		// The solid style is the only visual difference from ImplementationGraphConnection.
		setLineStyle(SWT.LINE_SOLID);
		setLineWidth(2);
	}
}
