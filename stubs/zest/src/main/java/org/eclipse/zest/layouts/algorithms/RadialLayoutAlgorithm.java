/*
 * Stand-in for Zest 1.x's RadialLayoutAlgorithm: puts the node with the most connections in the
 * centre and the others on rings around it, by their number of connections away from it.
 */
package org.eclipse.zest.layouts.algorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.zest.layouts.LayoutAlgorithm;

public class RadialLayoutAlgorithm implements LayoutAlgorithm {

	private static final int GAP = 30;

	public void applyLayout(Rectangle[] nodes, int[][] edges, double[] weights) {
		int n = nodes.length;
		List<List<Integer>> neighbours = new ArrayList<List<Integer>>();
		for (int i = 0; i < n; i++) {
			neighbours.add(new ArrayList<Integer>());
		}
		for (int[] edge : edges) {
			neighbours.get(edge[0]).add(edge[1]);
			neighbours.get(edge[1]).add(edge[0]);
		}
		int root = 0;
		for (int i = 0; i < n; i++) {
			if (neighbours.get(i).size() > neighbours.get(root).size()) {
				root = i;
			}
		}
		// Breadth first from the root; nodes it cannot reach start on the first ring.
		List<List<Integer>> rings = new ArrayList<List<Integer>>();
		int[] ringOf = new int[n];
		Arrays.fill(ringOf, -1);
		List<Integer> order = new ArrayList<Integer>();
		for (int start = root; order.size() < n; start = (start + 1) % n) {
			if (ringOf[start] >= 0) {
				continue;
			}
			ringOf[start] = order.isEmpty() ? 0 : 1;
			order.add(start);
			for (int next = order.size() - 1; next < order.size(); next++) {
				int node = order.get(next);
				for (int neighbour : neighbours.get(node)) {
					if (ringOf[neighbour] < 0) {
						ringOf[neighbour] = ringOf[node] + 1;
						order.add(neighbour);
					}
				}
			}
		}
		for (int node : order) {
			while (rings.size() <= ringOf[node]) {
				rings.add(new ArrayList<Integer>());
			}
			rings.get(ringOf[node]).add(node);
		}
		// Each ring lies out of reach of the one inside and is long enough for its nodes side by
		// side; each node takes an arc as long as its diagonal and a gap.
		double radius = 0;
		double inner = diagonal(nodes[root]);
		for (List<Integer> ring : rings) {
			double outer = 0;
			double length = 0;
			for (int node : ring) {
				outer = Math.max(outer, diagonal(nodes[node]));
				length += diagonal(nodes[node]) + GAP;
			}
			if (ring.get(0) != root) {
				radius = Math.max(radius + (inner + outer) / 2 + GAP, length / 2 / Math.PI);
			}
			inner = outer;
			double arc = 0;
			for (int node : ring) {
				double angle = 2 * Math.PI * (arc + diagonal(nodes[node]) / 2) / length;
				arc += diagonal(nodes[node]) + GAP;
				nodes[node].setLocation((int) (radius * Math.cos(angle)) - nodes[node].width / 2,
						(int) (radius * Math.sin(angle)) - nodes[node].height / 2);
			}
		}
	}

	private static double diagonal(Rectangle node) {
		return Math.hypot(node.width, node.height);
	}
}
