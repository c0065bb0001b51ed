/*
 * Tests GraphViewPart by building its control in a fresh shell and reading back what it drew.
 * drawn() turns the Zest graph's figures into a text of node labels and edges, which each test
 * compares with an expected string. The first test stores facts in a Prolog module through the
 * runtime registry and then reads a graph from them. The second test records status line messages
 * through a proxy view site.
 */
package org.cs3.cultivate.graph.views;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cs3.pdt.runtime.PrologInterfaceRegistry;
import org.cs3.pdt.runtime.PrologRuntimePlugin;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.Label;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.zest.core.widgets.Graph;
import org.junit.After;
import org.junit.Test;

public class GraphViewPartTest {

	/**
	 * JUnit makes a new instance for each test, so each test draws on its own shell, which
	 * disposeShell frees afterwards.
	 */
	private Shell shell = new Shell();

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/**
	 * The node texts, then each connection as source->target:text (a connection's children are
	 * its arrow and its text), as drawn on the graph's canvas, Prolog's variable numbers left out.
	 */
	String drawn() {
		List<String> nodes = new ArrayList<String>();
		List<String> edges = new ArrayList<String>();
		// The view's control is taken to be the shell's only child, a Zest Graph; its contents
		// hold node labels and connections side by side, told apart by type.
		for (Object figure : ((Graph) shell.getChildren()[0]).getContents().getChildren()) {
			if (figure instanceof Label) {
				nodes.add(((Label) figure).getText());
			} else {
				Connection edge = (Connection) figure;
				edges.add(((Label) edge.getSourceAnchor().getOwner()).getText() + "->"
						+ ((Label) edge.getTargetAnchor().getOwner()).getText() + ":"
						+ ((Label) edge.getChildren().get(1)).getText());
			}
		}
		// Variable names such as _123 become _, so the expected error text does not depend on
		// Prolog's numbering.
		return (nodes + " " + edges).replaceAll("_[0-9]+", "_");
	}

	@Test
	public void solutionsBecomeNodesAndEdgesBetweenKnownNodesAndErrorsBecomeNodes() throws Exception {
		PrologInterfaceRegistry registry = PrologRuntimePlugin.getDefault().getPrologInterfaceRegistry();
		registry.getPrologInterface("graphs").getSession(3).queryOnce("maplist(assertz, [g:node(a,'A'), "
				+ "g:node(b,'B'), g:node(c,'C'), g:edge(a,b), g:edge(b,c), g:edge(c,d)])");
		GraphViewPart view = new GraphViewPart();
		view.createPartControl(shell);
		view.readGraph("graphs", "g", "node(Node,Label)", "edge(Source,Target)");
		// The fact edge(c,d) has no node d, so only two edges are drawn, and each has empty text.
		assertEquals("[A, B, C] [B->C:, A->B:]", drawn());
		// A goal that raises clears the graph and shows the error; edges then find no nodes.
		view.readGraph("graphs", "g", "missing(Node)", "edge(Source,Target)");
		String error = "Exception \"error(existence_error(procedure,g:missing/1),context(system:'<meta-call>'/1,_))\" "
				+ "while executing \"g:missing(Node)\"";
		assertEquals("[" + error + "] []", drawn());
		// Without a session the old nodes stay.
		registry.getPrologInterface("graphs").stop();
		// The failure comes back as one more error node beside the old one, still with no edges.
		view.readGraph("graphs", "g", "node(Node,Label)", "edge(Source,Target)");
		assertEquals("[" + error + ", Exception \"Prolog is not running\" while executing \"<?>\"] []",
				drawn());
	}

	@Test
	public void changingTheLayoutAlternatesTreeAndSpringAndTellsTheStatusLine() throws Exception {
		final List<Object> messages = new ArrayList<Object>();
		// One object as the view site, its action bars and their status line manager.
		IViewSite site = (IViewSite) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IViewSite.class, IActionBars.class, IStatusLineManager.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("setMessage")) {
							messages.add(args[0]);
						}
						// Returning the proxy for any method whose return type it implements lets
						// getActionBars() and getStatusLineManager() lead back to this same
						// object; other calls get null.
						return method.getReturnType().isInstance(proxy) ? proxy : null;
					}
				});
		GraphViewPart view = new GraphViewPart();
		view.init(site);
		view.createPartControl(shell);
		view.cycleLayoutManager();
		view.cycleLayoutManager();
		// Two cycles from the start give the tree layout, then the spring layout.
		assertEquals("[TreeLayoutAlgorithm, SpringLayoutAlgorithm]", messages.toString());
	}
}
