/*
 * Draws an implementation link as a black dashed line ending in a filled, closed arrow head with a
 * white background.
 */
package org.cs3.cultivate.structures.zest.connections;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.swt.SWT;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

public class ImplementationGraphConnection extends CustomGraphConnection {
	
	public ImplementationGraphConnection(Graph graphModel, GraphNode source, GraphNode destination) {
		super(graphModel, 0, source, destination);
	}

	/** 
	 * Create a white target decoration for the connection (an arrow head)
	 */
	@Override
	protected void setTargetDecoration() {
		PolylineConnection p = (PolylineConnection) getConnectionFigure();
		// A new decoration is built on every call, unlike DependencyGraphConnection, which keeps
		// one in a field.
		PolygonDecoration dec = new PolygonDecoration();
		dec.setFill(true);
		dec.setScale(15,10);
		dec.setBackgroundColor(ColorConstants.white);
		p.setTargetDecoration(dec);		
	}

	@Override
	protected void setLineStyle() {
		changeLineColor(ColorConstants.black);
		// The dashed style is what tells this connection apart from InheritanceGraphConnection,
		// which is otherwise drawn the same way.
		setLineStyle(SWT.LINE_DASH);
		setLineWidth(2);
	}

}
