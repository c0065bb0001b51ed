/*
 * Stand-in for JFace's old Assert, which GEF 3.2 calls (registering edit parts and actions, making
 * tool entries) and today's JFace no longer holds: the assertions GEF makes, nothing more.
 */
package org.eclipse.jface.util;

public final class Assert {

	public static void isNotNull(Object object) {
		isNotNull(object, "");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException("null argument: " + message);
		}
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, "");
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException("assertion failed: " + message);
		}
		return expression;
	}
}
