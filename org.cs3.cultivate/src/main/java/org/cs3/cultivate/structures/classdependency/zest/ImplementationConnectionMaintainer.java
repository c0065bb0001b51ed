/*
 * Draws an edge from each implementing class to the type it implements, for pairs where both have
 * nodes.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.ImplementsQuery;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;
import org.cs3.cultivate.structures.zest.connections.ImplementationGraphConnection;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

public class ImplementationConnectionMaintainer extends ConnectionMaintainer {

	private ImplementsQuery implementations;

	public ImplementationConnectionMaintainer(Graph graph,
			ClassNodeMaintainer nodeMaintainer) {
		super(graph, nodeMaintainer);
		implementations = new ImplementsQuery();
	}

	@Override
	public IPrologQuery getConnectionQuery() {
		return implementations;
	}

	@Override
	public void handleConnectionQueryChanged(IPrologQuery results) {
		// The cast requires the result of the implements query this maintainer supplied.
		Iterable<ImplementationRelation> relations = ((ImplementsQuery) results)
				.getResults();
		for (ImplementationRelation relation : relations) {
			ElementId toId = relation.getSuperclass();
			ElementId fromId = relation.getSubclass();
			GraphNode toNode = nodeMaintainer.getNode(toId);
			GraphNode fromNode = nodeMaintainer.getNode(fromId);
			// If either end is missing from the node set, for example a type outside the shown
			// classes, the relation is dropped.
			if (toNode == null || fromNode == null) {
				continue;
			}
			createConnection(toNode, fromNode);
		}
	}

	private void createConnection(GraphNode toNode, GraphNode fromNode) {
		// The arguments are swapped back here, so the edge starts at the subclass node and ends at
		// the superclass node.
		new ImplementationGraphConnection(graph, fromNode, toNode);
	}
}
