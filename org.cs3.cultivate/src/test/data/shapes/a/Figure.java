/*
 * An abstract named shape that counts its touch() calls and leaves area and drawing to subclasses.
 */
package a;

import b.Canvas;

public abstract class Figure implements Shape {
	protected String name;
	private int count;

	public Figure(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void touch() {
		count++;
	}

	public abstract void draw(Canvas canvas);
}
