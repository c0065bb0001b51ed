/*
 * Eclipse view that draws a directed Zest graph from Prolog query results. readGraph opens a
 * session, disposes the old nodes, creates one node per solution of the node query keyed by its
 * Node binding, then adds an edge for each edge solution whose Source and Target match known ids,
 * and finally lays the graph out. A query that fails is shown as a dark error node rather than
 * stopping the read. The layout can be cycled between a tree and a spring algorithm.
 */
package org.cs3.cultivate.graph.views;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cs3.jtransformer.util.JTUtils;
import org.cs3.pl.prolog.PrologException;
import org.cs3.pl.prolog.PrologInterfaceException;
import org.cs3.pl.prolog.PrologSession;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphConnection;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.layouts.LayoutAlgorithm;
import org.eclipse.zest.layouts.LayoutStyles;
import org.eclipse.zest.layouts.algorithms.SpringLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

public class GraphViewPart extends ViewPart {
	public static final String VIEWID = "org.cs3.cultivate.graph.views.GraphView";
	
	private Graph graph = null;
	
	/**
	 * The layouts that cycleLayoutManager steps through; currentLayout indexes into this array.
	 */
	private LayoutAlgorithm[] algorithms = new LayoutAlgorithm[] {
			new TreeLayoutAlgorithm(LayoutStyles.NO_LAYOUT_NODE_RESIZING),
			new SpringLayoutAlgorithm(LayoutStyles.NO_LAYOUT_NODE_RESIZING),
	};
	/**
	 * Starting at index 1 gives a new view the spring layout; the first cycle wraps to the tree
	 * layout.
	 */
	private int currentLayout = 1;
	private int lastLayout = algorithms.length - 1;

	/**
	 * Maps each node's Node binding, as text, to its widget so queryEdges can resolve Source and
	 * Target.
	 */
	private HashMap<String, GraphNode> nodesForId = new HashMap<String, GraphNode>();

	@Override
	public void createPartControl(Composite parent) {
		graph = new Graph(parent, SWT.NONE);
		graph.setBounds(new Rectangle(0, 0, 32767, 32767));
		// directed connections
		graph.setConnectionStyle(2);
		graph.setLayoutAlgorithm(algorithms[currentLayout], true);
	}

	@Override
	public void setFocus() {
	}
	
	public void readGraph(String prologInterfaceKey, String moduleName, String nodePredicate, String edgePredicate) {
		PrologSession session = null;
		try {
			session = JTUtils.getPrologInterface(prologInterfaceKey).getSession(3);
			// Clearing before querying also removes error nodes left by an earlier read.
			clearGraph();
			queryNodes(session, moduleName, nodePredicate);
			queryEdges(session, moduleName, edgePredicate);
			updateGraph();
		} catch (PrologInterfaceException e) {
			// A failure to reach the interface appears as one error node with "<?>" in place of a
			// query.
			createErrorNode("<?>", e);
		} finally {
			// The session serves this one read.
			if (session != null) {
				session.dispose();
			}
		}

	}
	private void clearGraph() {
		List nodes = graph.getNodes();
		for (int i = nodes.size() - 1; i>=0; i--) {
			((GraphNode)nodes.get(i)).dispose();

		}
	}
	private void queryNodes(PrologSession session, String moduleName, String nodePredicate) throws PrologInterfaceException {
		// Cleared on every read, so ids from an earlier read can't attach edges to disposed nodes.
		nodesForId.clear();
		String query = moduleName + ":" + nodePredicate;
		List<Map<String, Object>> nodeSolutions;
		try {
			nodeSolutions = session.queryAll(query);
		} catch (PrologException e) {
			// A failed node query leaves the map empty, so the edge query that follows adds no
			// edges.
			createErrorNode( query,e);
			return;
		}

		for (Map<String, Object> map : nodeSolutions) {
			// Each solution is expected to bind Node; when Label is unbound the id is the label,
			// e.g. a solution {Node=a} gives a node labelled "a".
			String id = map.get("Node").toString();
			String label = getValueOrDefault(map,"Label", id);
			GraphNode node = new GraphNode(graph, SWT.NONE, label);
			// A repeated id creates a second node, and edges then attach only to the later one.
			nodesForId.put(id, node);
		}
	}
	
	private String getValueOrDefault(Map<String, Object> map, String key,
			String defaultValue) {
		if(map==null){
			return defaultValue;
		}
		Object value = map.get(key);
		if(value==null){
			return defaultValue;
		}
		return value.toString();
	}

	private void createErrorNode(String query, Exception e) {
		// Produces text like: Exception "msg" while executing "mod:graph_node(Node)".
		GraphNode n = new GraphNode(graph, SWT.NONE, "Exception "+'"'+e.getLocalizedMessage()+'"'+" while executing " +'"'+query+'"');
		n.setBackgroundColor(ColorConstants.darkGray);
		n.setForegroundColor(ColorConstants.white);
	}
	
	private void queryEdges(PrologSession session, String moduleName, String edgePredicate) throws PrologInterfaceException {
		String query = moduleName + ":" + edgePredicate;
		List<Map<String, Object>> edgeSolutions;
		try {
			edgeSolutions = session.queryAll(query);
		} catch (PrologException e) {
			createErrorNode(query, e);
			return;
		}
		
		for (Map<String, Object> map : edgeSolutions) {
			GraphNode source = nodesForId.get(map.get("Source"));
			GraphNode target = nodesForId.get(map.get("Target"));
			// An edge whose Source or Target was not produced by the node query is dropped without
			// notice.
			if (source == null) {
				continue;
			}
			if (target == null) {
				continue;
			}
			GraphConnection edge = new GraphConnection(graph, SWT.NONE, source, target);
			// The edge shows no text when Label is unbound.
			edge.setText(getValueOrDefault(map, "Label", ""));
		}

	}
	
	private void updateGraph() {
		graph.applyLayout();
	}

	public void cycleLayoutManager() {
		// Wraps to index 0 after the last algorithm; with two algorithms the index alternates 1,
		// 0, 1.
		if (currentLayout >= lastLayout) {
			currentLayout = 0;
		} else {
			currentLayout = currentLayout + 1;
		}
		final LayoutAlgorithm algorithm = algorithms[currentLayout];
		graph.setLayoutAlgorithm(algorithm, true);
		// Shows the class name, e.g. TreeLayoutAlgorithm, so the user can see which layout is
		// active.
		getViewSite().getActionBars().getStatusLineManager().setMessage(algorithm.getClass().getSimpleName());
	}
}
