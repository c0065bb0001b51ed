/*
 * Draws an edge for each inheritance relation whose two classes both have nodes, pointing from the
 * superclass to the subclass.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.InheritanceQuery;
import org.cs3.cultivate.model.prolog.result.InheritanceRelation;
import org.cs3.cultivate.structures.zest.connections.InheritanceGraphConnection;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

public class InheritanceConnectionMaintainer extends ConnectionMaintainer {

	private InheritanceQuery inheritance = new InheritanceQuery();

	public InheritanceConnectionMaintainer(Graph graph,
			ClassNodeMaintainer nodeMaintainer) {
		super(graph, nodeMaintainer);

	}

	@Override
	public IPrologQuery getConnectionQuery() {
		return inheritance;
	}

	@Override
	public void handleConnectionQueryChanged(IPrologQuery results) {
		// The cast requires the result of the inheritance query this maintainer supplied.
		Iterable<InheritanceRelation> relations = ((InheritanceQuery) results)
				.getResults();
		for (InheritanceRelation relation : relations) {
			// Unlike the implementation maintainer, "to" is the subclass here, so after
			// createConnection swaps the order the edge starts at the superclass.
			ElementId toId = relation.getSubclass();
			ElementId fromId = relation.getSuperclass();
			GraphNode toNode = nodeMaintainer.getNode(toId);
			GraphNode fromNode = nodeMaintainer.getNode(fromId);
			// Relations with an end outside the node set are skipped.
			if (toNode == null || fromNode == null) {
				continue;
			}
			createConnection(toNode, fromNode);
		}
	}

	private void createConnection(GraphNode toNode, GraphNode fromNode) {
		new InheritanceGraphConnection(graph, fromNode, toNode);
	}

}
