/*
 * Stand-in for Zest 1.x's TreeLayoutAlgorithm: places the nodes as trees along the connections,
 * from the nodes no connection leads to at the top down to the last targets.
 */
package org.eclipse.zest.layouts.algorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.zest.layouts.LayoutAlgorithm;

public class TreeLayoutAlgorithm implements LayoutAlgorithm {

	private static final int GAP = 30;

	private Rectangle[] nodes;
	private List<List<Integer>> children;
	private int[] widths;
	private int[] rowTops;
	private int[] depths;

	/**
	 * The style is made of LayoutStyles flags; the nodes keep their sizes under all of them.
	 */
	public TreeLayoutAlgorithm(int style) {
	}

	public void applyLayout(Rectangle[] nodes, int[][] edges, double[] weights) {
		int n = nodes.length;
		this.nodes = nodes;
		List<List<Integer>> targets = new ArrayList<List<Integer>>();
		children = new ArrayList<List<Integer>>();
		boolean[] isTarget = new boolean[n];
		for (int i = 0; i < n; i++) {
			targets.add(new ArrayList<Integer>());
			children.add(new ArrayList<Integer>());
		}
		for (int[] edge : edges) {
			targets.get(edge[0]).add(edge[1]);
			isTarget[edge[1]] |= edge[0] != edge[1];
		}
		// Each node hangs below the first node that reaches it, breadth first from the roots: the
		// nodes no connection leads to, then one node of each cycle left over.
		depths = new int[n];
		Arrays.fill(depths, -1);
		List<Integer> roots = new ArrayList<Integer>();
		int rows = 0;
		for (int pass = 0; pass < 2; pass++) {
			for (int root = 0; root < n; root++) {
				if (depths[root] >= 0 || pass == 0 && isTarget[root]) {
					continue;
				}
				roots.add(root);
				depths[root] = 0;
				LinkedList<Integer> queue = new LinkedList<Integer>();
				queue.add(root);
				while (!queue.isEmpty()) {
					int node = queue.removeFirst();
					rows = Math.max(rows, depths[node] + 1);
					for (int target : targets.get(node)) {
						if (depths[target] < 0) {
							depths[target] = depths[node] + 1;
							children.get(node).add(target);
							queue.add(target);
						}
					}
				}
			}
		}
		rowTops = new int[rows + 1];
		for (int i = 0; i < n; i++) {
			rowTops[depths[i] + 1] = Math.max(rowTops[depths[i] + 1], nodes[i].height + GAP);
		}
		for (int row = 1; row <= rows; row++) {
			rowTops[row] += rowTops[row - 1];
		}
		widths = new int[n];
		int left = 0;
		for (int root : roots) {
			measure(root);
			place(root, left);
			left += widths[root] + GAP;
		}
	}

	/**
	 * Returns the width of the node's subtree.
	 */
	private int measure(int node) {
		int width = -GAP;
		for (int child : children.get(node)) {
			width += measure(child) + GAP;
		}
		widths[node] = Math.max(width, nodes[node].width);
		return widths[node];
	}

	/**
	 * Places the node's subtree with its left edge at left, the node centred over its children.
	 */
	private void place(int node, int left) {
		nodes[node].setLocation(left + (widths[node] - nodes[node].width) / 2, rowTops[depths[node]]);
		int childrenWidth = -GAP;
		for (int child : children.get(node)) {
			childrenWidth += widths[child] + GAP;
		}
		int childLeft = left + (widths[node] - childrenWidth) / 2;
		for (int child : children.get(node)) {
			place(child, childLeft);
			childLeft += widths[child] + GAP;
		}
	}
}
