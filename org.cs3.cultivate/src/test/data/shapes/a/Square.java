/*
 * A Figure whose area is its side squared; the one-argument constructor names it square, and scale
 * multiplies the side.
 */
package a;

import b.Canvas;

public class Square extends Figure {
	private double side;

	public Square(double side) {
		this("square", side);
	}

	public Square(String name, double side) {
		super(name);
		this.side = side;
	}

	public double area() {
		return side * side;
	}

	public void scale(int factor) {
		side = side * factor;
	}

	/**
	 * Only this double overload ignores a zero or negative factor.
	 */
	public void scale(double factor) {
		if (factor > 0) {
			side = side * factor;
		}
	}

	public void draw(Canvas canvas) {
		canvas.add(this);
	}
}
