/*
 * Stand-in for Zest 1.x's CGraphNode: a GraphNode drawn as a given figure.
 */
package org.eclipse.zest.core.widgets.custom;

import org.eclipse.draw2d.IFigure;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

public class CGraphNode extends GraphNode {

	public CGraphNode(Graph graph, int style, IFigure figure) {
		super(graph, style, figure);
	}
}
