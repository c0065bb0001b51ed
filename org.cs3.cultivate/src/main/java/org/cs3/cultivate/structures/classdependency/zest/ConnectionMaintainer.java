/*
 * Base for the edge builders: each supplies one query to subscribe and turns its results into
 * connections between nodes held by the shared node maintainer.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.eclipse.zest.core.widgets.Graph;

public abstract class ConnectionMaintainer {

	protected ClassNodeMaintainer nodeMaintainer;
	protected Graph graph;

	public ConnectionMaintainer(Graph graph, ClassNodeMaintainer nodeMaintainer) {
		this.graph = graph;
		this.nodeMaintainer = nodeMaintainer;
	}

	public abstract IPrologQuery getConnectionQuery();

	public abstract void handleConnectionQueryChanged(IPrologQuery results);

	public void dispose() {

	}

}
