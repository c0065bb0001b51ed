/*
 * Draws a dependency between two nodes as a black dashed line ending in an open arrow head. The
 * line width is taken from the dependency degree.
 */
package org.cs3.cultivate.structures.zest.connections;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

/**
 * Connection between two (camp-)modules of the structure diagram.
 *
 */
public class DependencyGraphConnection extends CustomGraphConnection{

	/**
	 * Reused across calls. It has no initializer because setTargetDecoration first runs inside the
	 * superclass constructor, and any field initializer would run after that.
	 */
	private PolylineDecoration dec;

	public DependencyGraphConnection(Graph graphModel, GraphNode source, GraphNode destination, int dependencyDegree) {
		super(graphModel, 3, source, destination);
		// Replaces the width 2 that setLineStyle() set during construction; for example, a degree
		// of 5 gives width 5. The setter also reapplies the decoration.
		this.setLineWidth(dependencyDegree);
	}

	@Override
	protected void setTargetDecoration() {
		PolylineConnection p = (PolylineConnection) getConnectionFigure();
		if(dec == null){
			dec = new PolylineDecoration();
		}
		dec.setFill(false);	
		dec.setScale(15,10);
		p.setTargetDecoration(dec);	
	}

	@Override
	protected void setLineStyle() {
		changeLineColor(ColorConstants.black);
		setLineStyle(SWT.LINE_DASH);
		setLineWidth(2);
	}
}
