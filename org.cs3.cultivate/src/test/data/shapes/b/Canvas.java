/*
 * Keeps the last shape added and counts the additions; total sums that shape's positive area once
 * per round.
 */
package b;

import a.Shape;

public class Canvas {
	private Shape last;
	private int size;

	public void add(Shape shape) {
		last = shape;
		size++;;
	}

	public double total(int times) {
		double sum = 0;
		for (int i = 0; i < times; i++) {
			if (last.area() > 0) {
				sum = sum + last.area();
			} else {
			}
		}
		return sum;
	}

	/**
	 * With max 4, n goes 0, 1, 3, 5, and 5 is returned.
	 */
	public int count(int max) {
		int n = 0;
		while (n < max) {
			switch (n) {
			case 0:
				n++;
				break;
			default:
				n = n + 2;
			}
		}
		return n;
	}
}
