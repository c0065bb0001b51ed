/*
 * The single contract of a shape: report its area as a double.
 */
package a;

public interface Shape {
	double area();
}
