/*
 * Lays out the direct children of a draw2d figure with draw2d's compound directed-graph layout.
 * Non-connection children become graph nodes and PolylineConnection children become edges between
 * the nodes of their anchor owners, and a figure-to-graph-element map is shared by all steps. All
 * nodes are wrapped in one subgraph before the layout runs, and the computed positions are then
 * copied back to figure locations and connection bendpoints. The static maxX and maxY grow to
 * cover every placed node and bend, and the container is sized to them.
 */
package org.cs3.cultivate.diagrams.ui.layouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.CompoundDirectedGraphLayout;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;

public class CompoundFigureLayouter implements IFigureLayouter {

	/**
	 * padding around nested node
	 */
	public static int padding = 40;
	/**
	 * Static extent shared by every instance and call; it starts at 1000 by 100, only ever grows
	 * and is never reset, so the container keeps the largest size any earlier layout needed.
	 */
	private static int maxX = 1000;
	private static int maxY = 100;
	/**
	 * Margin added past each bend point when growing the extent, so a line near the edge stays
	 * inside the container.
	 */
	private static int maxLineThickness = 20;

	@Override
	public void layout(IFigure container) {

		Map<IFigure, Object> figuresToData = new HashMap<IFigure, Object>();

		CompoundDirectedGraph graph = new CompoundDirectedGraph();

		// Nodes must be added before edges, because createEdgeForConnection looks up its source
		// and target nodes in the map filled here.
		contributeNodes(container, graph, figuresToData);

		contributeEdges(container, graph, figuresToData);
		// assign all nodes to a subgraph:
		Subgraph subgraph = new Subgraph(null);
		// The subgraph takes over the existing node list as its members and becomes each node's
		// parent; the graph's list is then rebuilt with the subgraph first and the same nodes
		// after it.
		subgraph.members = graph.nodes;
		for (Iterator<?> i = subgraph.members.iterator(); i.hasNext();) {
			((Node) i.next()).setParent(subgraph);
		}
		graph.nodes = new NodeList();
		graph.nodes.add(subgraph);
		graph.nodes.addAll(subgraph.members);

		new CompoundDirectedGraphLayout().visit(graph);

		applyResultsToFigure(container, figuresToData);
		// Set only after the results are applied, so the bounds include the growth in maxX and
		// maxY from this pass.
		container.setBounds(new Rectangle(0, 0, maxX, maxY));

	}

	private static void contributeNodes(IFigure fig, DirectedGraph graph,
			Map<IFigure, Object> map) {
		for (Iterator<?> iter = fig.getChildren().iterator(); iter.hasNext();) {
			IFigure element = (IFigure) iter.next();
			if (element instanceof PolylineConnection) {
				continue;
			}
			Node node = createNodeForFigure(element);
			map.put(element, node);
			graph.nodes.add(node);
		}
	}

	private static void contributeEdges(IFigure fig, DirectedGraph graph,
			Map<IFigure, Object> map) {
		for (Iterator<?> iter = fig.getChildren().iterator(); iter.hasNext();) {
			IFigure element = (IFigure) iter.next();
			if (!(element instanceof PolylineConnection)) {
				continue;
			}
			Edge edge = createEdgeForConnection((PolylineConnection) element,
					map);
			map.put(element, edge);
			graph.edges.add(edge);
		}
	}

	private static Node createNodeForFigure(IFigure fig) {
		Node node = new Node();
		Rectangle bounds = fig.getBounds();
		node.width = bounds.width;
		node.height = bounds.height;
		node.x = bounds.x;
		node.y = bounds.y;
		// Padding of 40 on every side keeps the layout from placing nodes closer together than
		// that.
		node.setPadding(new Insets(padding));
		return node;
	}

	private static Edge createEdgeForConnection(Connection connection,
			Map<IFigure, Object> map) {
		// The map holds only direct non-connection children of the container, so an anchor owned
		// by any other figure finds no node.
		Node source = (Node) map.get(connection.getSourceAnchor().getOwner());
		Node target = (Node) map.get(connection.getTargetAnchor().getOwner());
		return new Edge(source, target);
	}

	private static void applyResultsToFigure(IFigure fig,
			Map<IFigure, Object> map) {
		for (Iterator<?> iter = fig.getChildren().iterator(); iter.hasNext();) {
			IFigure element = (IFigure) iter.next();
			if (element instanceof PolylineConnection) {
				applyResultToEdge((PolylineConnection) element, map);
				continue;
			}
			Node n = (Node) map.get(element);
			// Example: a node at x 900 with width 200 raises maxX from 1000 to 1100.
			if (n.x + n.width > maxX) {
				maxX = n.x + n.width;
			}
			if (n.y + n.height > maxY) {
				maxY = n.y + n.height;
			}
			if (n instanceof Subgraph) {
				element.setBounds(new Rectangle(n.x, n.y, n.width, n.height));
			} else {
				// Plain nodes keep their figure's own size; only the computed location is copied
				// back.
				element.setLocation(new Point(n.x, n.y));
			}
		}
	}

	private static void applyResultToEdge(PolylineConnection conn,
			Map<IFigure, Object> map) {
		Edge e = (Edge) map.get(conn);
		// The layout puts virtual nodes on an edge that spans more than one rank; when there are
		// none, the connection gets an empty constraint and is drawn straight.
		NodeList nodes = e.vNodes;
		if (nodes != null) {
			List<AbsoluteBendpoint> bends = new ArrayList<AbsoluteBendpoint>();
			for (int i = 0; i < nodes.size(); i++) {
				// Each virtual node gives two bends, at its top and its bottom, so the line runs
				// through the node's full height.
				Node vn = nodes.getNode(i);
				int x = vn.x;
				int y = vn.y;
				// Example: a bend at x 990 with maxX 1000 raises maxX to 1010.
				if (x + maxLineThickness > maxX) {
					maxX = x + maxLineThickness;
				}
				if (y + maxLineThickness > maxY) {
					maxY = y + maxLineThickness;
				}
				// if the edge was inverted in order to break
				// cycles, un-invert it before applying it to the figure:
				if (e.isFeedback()) {
					bends.add(new AbsoluteBendpoint(x, y + vn.height));
					bends.add(new AbsoluteBendpoint(x, y));
				} else {
					bends.add(new AbsoluteBendpoint(x, y));
					bends.add(new AbsoluteBendpoint(x, y + vn.height));
				}
			}
			conn.setRoutingConstraint(bends);
		} else {
			conn.setRoutingConstraint(Collections.EMPTY_LIST);
		}
	}

}
