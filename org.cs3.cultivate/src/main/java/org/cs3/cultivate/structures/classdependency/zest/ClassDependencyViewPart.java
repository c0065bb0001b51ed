/*
 * Shows classes as a Zest graph, with inheritance, dependency and implementation edges driven by
 * repository query subscriptions. The control holds one node maintainer and three connection
 * maintainers that share the graph. Once the content page is visible, their queries are subscribed
 * with this view as consumer. Change notices move onto the display thread and are collected per
 * query. Only when the node query and all three connection queries have reported does the view
 * rebuild, nodes first and then edges, because edges look up their nodes by element.
 */
package org.cs3.cultivate.structures.classdependency.zest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.cs3.cultivate.nature.IRepositorySubscriptions;
import org.cs3.cultivate.ui.CultivateLifecycleListeningViewPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.layouts.algorithms.RadialLayoutAlgorithm;

public class ClassDependencyViewPart extends CultivateLifecycleListeningViewPart
		implements ConsumesRepositoryChanges {

	private Graph graph;
	private IPrologQuery nodeQuery;
	/**
	 * Queries that have reported since the last invalidation; the node query maps to itself,
	 * connection queries map to null because only the key is used.
	 */
	private Map<IPrologQuery, IPrologQuery> receivedResults = new HashMap<IPrologQuery, IPrologQuery>();
	private ClassNodeMaintainer nodeMaintainer;
	private HashMap<IPrologQuery, ConnectionMaintainer> maintainerForQuery = new HashMap<IPrologQuery, ConnectionMaintainer>();
	private List<ConnectionMaintainer> maintainers = new ArrayList<ConnectionMaintainer>();

	@Override
	protected Control doCreatePartControl(Composite parent) {
		graph = new Graph(parent, SWT.NONE);
		graph.setBounds(new Rectangle(0, 0, 32767, 32767));
		graph.setConnectionStyle(2);
		RadialLayoutAlgorithm algorithm = new RadialLayoutAlgorithm();
		graph.setLayoutAlgorithm(algorithm, false);
		graph.setLayoutDeferred(true);
		nodeMaintainer = new ClassNodeMaintainer(graph);
		maintainers.add(new InheritanceConnectionMaintainer(graph,
				nodeMaintainer));
		maintainers.add(new DependencyConnectionMaintainer(graph,
				nodeMaintainer));
		maintainers.add(new ImplementationConnectionMaintainer(graph,
				nodeMaintainer));
		return graph;
	}

	@Override
	protected void natureChanged() {
	}

	/**
	 * A closed view is no longer told of repository changes.
	 */
	@Override
	public void dispose() {
		if (hasCultivateNature()) {
			getCultivateNature().unsubscribeAll(this);
		}
		for (ConnectionMaintainer maintainer : maintainers) {
			maintainer.dispose();
		}
		nodeMaintainer.dispose();
		graph.dispose();
		super.dispose();
	}

	@Override
	protected void contentPageBecameVisible() {
		subscribeQueries();
	}

	protected void subscribeQueries() {
		ICultivateNature nature = getCultivateNature();
		IRepositoryExecutor executor = nature;
		IRepositorySubscriptions subscriptions = nature;
		// Dropping old subscriptions first keeps a page that is shown again from subscribing this
		// view twice.
		subscriptions.unsubscribeAll(this);
		nodeQuery = nodeMaintainer.getNodeQuery();
		subscriptions.subscribe(nodeQuery, this);
		// The resolver must be set before the first node rebuild, which resolves each class name
		// through it.
		nodeMaintainer.setNameResolver(new NameResolver(executor));
		for (ConnectionMaintainer maintainer : maintainers) {
			IPrologQuery query = maintainer.getConnectionQuery();
			maintainerForQuery.put(query, maintainer);
			subscriptions.subscribe(query, this);
		}

	}

	@Override
	public void setFocus() {
	}

	/**
	 * Collects the changed queries and rebuilds the graph once the node query
	 * and every connection query have delivered results.
	 * 
	 * @param results
	 */
	public void handleChange(final IPrologQuery results) {
		// After a refresh the repository job reports from its own thread; the graph is an SWT
		// control.
		graph.getDisplay().asyncExec(new Runnable() {
			public void run() {
				rebuild(results);
			}
		});
	}

	private void rebuild(IPrologQuery results) {
		if (results.equals(nodeQuery)) {
			receivedResults.put(nodeQuery, results);
		} else if (maintainerForQuery.containsKey(results)) {
			receivedResults.put(results, null);
		}
		// With three connection maintainers the threshold is four keys: after the node query and
		// two connection queries report, size is 3 and the rebuild waits; once all four are
		// present, every further notice rebuilds at once.
		if (receivedResults.size() < 1 + maintainers.size()) {
			return;
		}
		// Nodes go first: this call replaces every node, and the connection maintainers find their
		// ends through getNode.
		nodeMaintainer.handleNodeQueryChanged(receivedResults.get(nodeQuery));

		for (IPrologQuery query : receivedResults.keySet()) {
			if (query.equals(nodeQuery)) {
				continue;
			}
			ConnectionMaintainer maintainer = maintainerForQuery.get(query);
			maintainer.handleConnectionQueryChanged(query);
		}
		graph.applyLayout();

	}

	/**
	 * Emptying the collection makes the next rebuild wait until all four queries report again.
	 */
	public void handleOverallInvalidation() {
		receivedResults.clear();
	}

	public void refreshComplete() {
	}

}
