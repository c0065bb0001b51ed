/*
 * Builds a square of side 2, reads its area, then scales it by the int 3.
 */
package a;

public class SquareTest {
	public void testArea() {
		Square square = new Square(2);
		square.area();
		square.scale(3);
	}
}
