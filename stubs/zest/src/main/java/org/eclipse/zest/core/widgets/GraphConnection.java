/*
 * Stand-in for Zest 1.x's GraphConnection: a draw2d PolylineConnection between two GraphNodes, with
 * an arrow at its target when the graph's connections are directed.
 */
package org.eclipse.zest.core.widgets;

import java.util.Collections;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Color;

public class GraphConnection {

	final GraphNode source;
	final GraphNode target;
	/** Read by the spring layout: the more weight, the shorter the connection. */
	double weight;
	private final Graph graph;
	private final PolylineConnection connection = new PolylineConnection();
	private final Label label = new Label();
	/** The colour the line gets back after a highlight. */
	private Color lineColor = ColorConstants.darkGray;

	/**
	 * The style goes unused: the graph's connection style decides the arrow.
	 */
	public GraphConnection(Graph graph, int style, GraphNode source, GraphNode destination) {
		this.graph = graph;
		this.source = source;
		this.target = destination;
		connection.setSourceAnchor(new ChopboxAnchor(source.figure));
		connection.setTargetAnchor(new ChopboxAnchor(destination.figure));
		connection.setForegroundColor(lineColor);
		if ((graph.connectionStyle & 2) != 0) {
			connection.setTargetDecoration(new PolygonDecoration());
		}
		connection.add(label, new MidpointLocator(connection, 0));
		graph.connections.add(this);
		// First in the layer, so the nodes are drawn over the lines.
		graph.layer.add(connection, 0);
	}

	public Connection getConnectionFigure() {
		return connection;
	}

	public void setText(String string) {
		label.setText(string);
	}

	public void setTooltip(IFigure tooltip) {
		connection.setToolTip(tooltip);
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setLineWidth(int lineWidth) {
		connection.setLineWidth(lineWidth);
	}

	/**
	 * One of SWT's LINE_* styles.
	 */
	public void setLineStyle(int lineStyle) {
		connection.setLineStyle(lineStyle);
	}

	public void setLineColor(Color color) {
		lineColor = color;
		connection.setForegroundColor(color);
	}

	/**
	 * Same as setLineColor.
	 */
	public void changeLineColor(Color color) {
		lineColor = color;
		connection.setForegroundColor(color);
	}

	public void highlight() {
		connection.setForegroundColor(ColorConstants.blue);
	}

	public void unhighlight() {
		connection.setForegroundColor(lineColor);
	}

	/**
	 * Bends the line at its middle, depth pixels sideways.
	 */
	public void setCurveDepth(final int depth) {
		connection.setConnectionRouter(new BendpointConnectionRouter());
		connection.setRoutingConstraint(Collections.singletonList(new Bendpoint() {
			public Point getLocation() {
				Point from = connection.getSourceAnchor().getReferencePoint();
				Point to = connection.getTargetAnchor().getReferencePoint();
				double length = Math.max(1, from.getDistance(to));
				Point middle = new Point((from.x + to.x) / 2 + (int) ((from.y - to.y) * depth / length),
						(from.y + to.y) / 2 + (int) ((to.x - from.x) * depth / length));
				connection.translateToRelative(middle);
				return middle;
			}
		}));
	}

	void remove() {
		graph.connections.remove(this);
		graph.layer.remove(connection);
	}
}
