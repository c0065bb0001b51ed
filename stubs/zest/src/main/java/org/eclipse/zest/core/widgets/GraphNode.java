/*
 * Stand-in for Zest 1.x's GraphNode: a node of a Graph, drawn as a label.
 */
package org.eclipse.zest.core.widgets;

import java.util.ArrayList;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class GraphNode {

	final Graph graph;
	final IFigure figure;
	/** The figure's place in the graph's layer. */
	final Rectangle bounds;

	/**
	 * The style goes unused, here and in subclasses.
	 */
	public GraphNode(Graph graph, int style, String text) {
		this(graph, style, createLabel(graph, text));
	}

	private static Label createLabel(Graph graph, String text) {
		Label label = new Label(text);
		label.setOpaque(true);
		label.setBackgroundColor(graph.nodeColor);
		label.setForegroundColor(ColorConstants.black);
		label.setBorder(new CompoundBorder(new LineBorder(ColorConstants.gray), new MarginBorder(3, 6, 3, 6)));
		return label;
	}

	/**
	 * Shows the figure as the node. Until the next layout a new node stands below the others.
	 */
	protected GraphNode(Graph graph, int style, IFigure figure) {
		this.graph = graph;
		this.figure = figure;
		int y = Graph.MARGIN;
		for (GraphNode node : graph.nodes) {
			y = Math.max(y, node.bounds.bottom() + Graph.MARGIN);
		}
		bounds = new Rectangle(Graph.MARGIN, y, 0, 0);
		graph.nodes.add(this);
		graph.layer.add(figure, bounds);
		setSize(-1, -1);
	}

	/**
	 * A negative width or height takes the figure's preferred one.
	 */
	public void setSize(double width, double height) {
		Dimension size = figure.getPreferredSize();
		bounds.setSize(width < 0 ? size.width : (int) width, height < 0 ? size.height : (int) height);
		graph.layer.setConstraint(figure, bounds);
	}

	public void setBackgroundColor(Color color) {
		figure.setBackgroundColor(color);
	}

	public void setForegroundColor(Color color) {
		figure.setForegroundColor(color);
	}

	/**
	 * Removes the node and its connections from the graph.
	 */
	public void dispose() {
		for (GraphConnection connection : new ArrayList<GraphConnection>(graph.connections)) {
			if (connection.source == this || connection.target == this) {
				connection.remove();
			}
		}
		graph.nodes.remove(this);
		graph.layer.remove(figure);
	}
}
