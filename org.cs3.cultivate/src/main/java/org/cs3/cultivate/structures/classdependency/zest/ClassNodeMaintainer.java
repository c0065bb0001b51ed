/*
 * Keeps one graph node per class returned by the internal named classes query, each drawn with a
 * UML-style class figure. The connection maintainers look these nodes up by element. Each change
 * to the query discards every old node and builds the whole set again.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.InternalNamedClassesQuery;
import org.cs3.cultivate.structures.classdependency.zest.figures.ClassFigureFactory;
import org.cs3.cultivate.structures.classdependency.zest.figures.UMLClassFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.core.widgets.custom.CGraphNode;

public class ClassNodeMaintainer {

	private Map<Object, GraphNode> nodeMap = new HashMap<Object, GraphNode>();
	private NameResolver nameResolver;
	private InternalNamedClassesQuery internalNamedClasses = new InternalNamedClassesQuery();
	private Graph graph;

	public ClassNodeMaintainer(Graph graph) {
		this.graph = graph;
	}

	public IPrologQuery getNodeQuery() {
		return internalNamedClasses;
	}

	/**
	 * Requires a name resolver to have been set and a result of the node query type; a result with
	 * no classes leaves the graph without nodes.
	 */
	public void handleNodeQueryChanged(IPrologQuery results) {
		disposeNodes();
		Iterable<ElementId> elements = ((InternalNamedClassesQuery) results)
				.getClasses();
		for (ElementId element : elements) {
			String name = nameResolver.resolve(element);
			UMLClassFigure figure = ClassFigureFactory.createClassFigure(name);
			GraphNode node = new CGraphNode(graph, SWT.NONE, figure);
			Dimension figureDimension = figure.getSize();
			// Sizing the node from its figure lets the layout place the whole figure.
			node.setSize(figureDimension.width, figureDimension.height);

			nodeMap.put(element, node);
		}
		graph.applyLayout();
	}

	private void disposeNodes() {
		for (GraphNode node : nodeMap.values()) {
			node.dispose();
		}
		nodeMap.clear();
	}

	public void dispose() {
		disposeNodes();
	}

	public void setNameResolver(NameResolver nameResolver) {
		this.nameResolver = nameResolver;
	}

	/**
	 * Returns null for any element not in the last node result, which the connection maintainers
	 * use to skip edges.
	 */
	public GraphNode getNode(ElementId element) {
		return nodeMap.get(element);
	}
}
