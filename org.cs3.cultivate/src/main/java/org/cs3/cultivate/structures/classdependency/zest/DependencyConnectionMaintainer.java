/*
 * Draws a usage edge from each depending class to the class it references, for pairs where both
 * classes have nodes.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.structures.classdependency.ClassUsageDependencyQuery;
import org.cs3.cultivate.structures.classdependency.ClassUsageRelation;
import org.cs3.cultivate.structures.zest.connections.DependencyGraphConnection;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;

public class DependencyConnectionMaintainer extends ConnectionMaintainer {

	private ClassUsageDependencyQuery dependencies = new ClassUsageDependencyQuery();

	public DependencyConnectionMaintainer(Graph graph,
			ClassNodeMaintainer nodeMaintainer) {
		super(graph, nodeMaintainer);

	}

	@Override
	public IPrologQuery getConnectionQuery() {
		return dependencies;
	}

	@Override
	public void handleConnectionQueryChanged(IPrologQuery results) {
		// The cast requires the result of the class usage dependency query this maintainer
		// supplied.
		Iterable<ClassUsageRelation> relations = ((ClassUsageDependencyQuery) results)
				.getResults();
		for (ClassUsageRelation relation : relations) {
			ElementId toId = relation.getReferenced();
			ElementId fromId = relation.getDepending();
			GraphNode toNode = nodeMaintainer.getNode(toId);
			GraphNode fromNode = nodeMaintainer.getNode(fromId);
			// A relation with a class absent from the node set, such as a referenced class not
			// among the internal named classes, is skipped without an edge.
			if (toNode == null || fromNode == null) {
				continue;
			}
			createConnection(toNode, fromNode, relation);
		}
	}

	private void createConnection(GraphNode toNode, GraphNode fromNode,
			ClassUsageRelation relation) {
		// The edge runs from the depending node to the referenced one and carries the dependency
		// degree; its weight is that degree divided by 100.
		new DependencyGraphConnection(graph, fromNode, toNode,
				relation.getDependencyDegree()).setWeight(relation.getDependencyDegree() / 100);
	}
}
