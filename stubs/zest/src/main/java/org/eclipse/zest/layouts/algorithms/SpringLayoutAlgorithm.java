/*
 * Stand-in for Zest 1.x's SpringLayoutAlgorithm: starting from a circle, every pair of nearby nodes
 * pushes apart and every connection pulls its ends together, in steps that shrink until the nodes
 * settle.
 */
package org.eclipse.zest.layouts.algorithms;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.zest.layouts.LayoutAlgorithm;

public class SpringLayoutAlgorithm implements LayoutAlgorithm {

	private static final int GAP = 30;
	private static final int STEPS = 300;

	/**
	 * The style is made of LayoutStyles flags; the nodes keep their sizes under all of them.
	 */
	public SpringLayoutAlgorithm(int style) {
	}

	public void applyLayout(Rectangle[] nodes, int[][] edges, double[] weights) {
		int n = nodes.length;
		double[] x = new double[n];
		double[] y = new double[n];
		double[] radii = new double[n];
		double circumference = 0;
		for (int i = 0; i < n; i++) {
			radii[i] = Math.hypot(nodes[i].width, nodes[i].height) / 2;
			circumference += 2 * radii[i] + GAP;
		}
		double radius = circumference / 2 / Math.PI;
		for (int i = 0; i < n; i++) {
			x[i] = radius * Math.cos(2 * Math.PI * i / n);
			y[i] = radius * Math.sin(2 * Math.PI * i / n);
		}
		for (int step = 0; step < STEPS; step++) {
			double[] dx = new double[n];
			double[] dy = new double[n];
			// Pushes harder the closer two nodes are; a connection pulls harder the longer it is, so
			// that connected nodes settle at their spring length, the sum of their radii and a gap.
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					double length = radii[i] + radii[j] + GAP;
					double distance = Math.max(1, Math.hypot(x[i] - x[j], y[i] - y[j]));
					// Beyond two spring lengths nodes no longer push, so unconnected ones stay near.
					if (distance > 2 * length) {
						continue;
					}
					double force = length * length / distance / distance;
					dx[i] += (x[i] - x[j]) * force;
					dy[i] += (y[i] - y[j]) * force;
					dx[j] -= (x[i] - x[j]) * force;
					dy[j] -= (y[i] - y[j]) * force;
				}
			}
			for (int k = 0; k < edges.length; k++) {
				int i = edges[k][0];
				int j = edges[k][1];
				double length = (radii[i] + radii[j] + GAP) / (1 + weights[k]);
				double force = Math.hypot(x[i] - x[j], y[i] - y[j]) / length;
				dx[i] -= (x[i] - x[j]) * force;
				dy[i] -= (y[i] - y[j]) * force;
				dx[j] += (x[i] - x[j]) * force;
				dy[j] += (y[i] - y[j]) * force;
			}
			double limit = (radius + GAP) * (STEPS - step) / STEPS / 10;
			for (int i = 0; i < n; i++) {
				double move = Math.max(limit, Math.hypot(dx[i], dy[i]));
				x[i] += dx[i] * limit / move;
				y[i] += dy[i] * limit / move;
			}
		}
		for (int i = 0; i < n; i++) {
			nodes[i].setLocation((int) x[i] - nodes[i].width / 2, (int) y[i] - nodes[i].height / 2);
		}
	}
}
