/*
 * Stand-in for Zest 1.x's Graph: an SWT control (a draw2d FigureCanvas) that shows GraphNodes and
 * the GraphConnections between them, placed by a LayoutAlgorithm.
 */
package org.eclipse.zest.core.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.zest.layouts.LayoutAlgorithm;

public class Graph extends FigureCanvas {

	static final int MARGIN = 20;

	final List<GraphNode> nodes = new ArrayList<GraphNode>();
	final List<GraphConnection> connections = new ArrayList<GraphConnection>();
	/** Holds the node figures, placed by their bounds, and the connections under them. */
	final IFigure layer = new Figure();
	final Color nodeColor;
	int connectionStyle;
	private LayoutAlgorithm algorithm;
	private boolean deferred;
	private boolean layoutPending;

	public Graph(Composite parent, int style) {
		super(parent, style);
		layer.setLayoutManager(new XYLayout());
		setContents(layer);
		setBackground(ColorConstants.white);
		nodeColor = new Color(getDisplay(), 216, 228, 248);
	}

	/**
	 * 2 makes the connections made afterwards directed: they get an arrow at their target.
	 */
	public void setConnectionStyle(int style) {
		connectionStyle = style;
	}

	public void setLayoutAlgorithm(LayoutAlgorithm algorithm, boolean applyLayout) {
		this.algorithm = algorithm;
		if (applyLayout) {
			applyLayout();
		}
	}

	/**
	 * While deferred, applyLayout runs the layout once after the current UI event, however often it
	 * is called in it.
	 */
	public void setLayoutDeferred(boolean deferred) {
		this.deferred = deferred;
	}

	public void applyLayout() {
		if (!deferred) {
			runLayout();
		} else if (!layoutPending) {
			layoutPending = true;
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					layoutPending = false;
					if (!isDisposed()) {
						runLayout();
					}
				}
			});
		}
	}

	/**
	 * The live list of the nodes: disposing a node removes it.
	 */
	public List getNodes() {
		return nodes;
	}

	private void runLayout() {
		if (algorithm == null || nodes.isEmpty()) {
			return;
		}
		Rectangle[] places = new Rectangle[nodes.size()];
		for (int i = 0; i < places.length; i++) {
			places[i] = nodes.get(i).bounds.getCopy();
		}
		int[][] edges = new int[connections.size()][];
		double[] weights = new double[edges.length];
		for (int i = 0; i < edges.length; i++) {
			GraphConnection connection = connections.get(i);
			edges[i] = new int[] { nodes.indexOf(connection.source), nodes.indexOf(connection.target) };
			weights[i] = connection.weight;
		}
		algorithm.applyLayout(places, edges, weights);
		// Moves the drawing to the top left corner.
		Rectangle all = places[0].getCopy();
		for (Rectangle place : places) {
			all.union(place);
		}
		for (int i = 0; i < places.length; i++) {
			GraphNode node = nodes.get(i);
			node.bounds.setLocation(places[i].x + MARGIN - all.x, places[i].y + MARGIN - all.y);
			layer.setConstraint(node.figure, node.bounds);
		}
	}
}
