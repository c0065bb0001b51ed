/*
 * Stand-in for Zest 1.x's LayoutAlgorithm: places the nodes of a Graph.
 */
package org.eclipse.zest.layouts;

import org.eclipse.draw2d.geometry.Rectangle;

public interface LayoutAlgorithm {

	/**
	 * Moves the nodes, keeping their sizes, so that they stand apart. Each of edges holds the
	 * indexes in nodes of a connection's source and target, weights the connections' weights.
	 */
	void applyLayout(Rectangle[] nodes, int[][] edges, double[] weights);
}
