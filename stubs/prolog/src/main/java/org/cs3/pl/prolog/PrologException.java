/*
 * Stand-in for the Prolog interface library: an error raised by a Prolog goal.
 */
package org.cs3.pl.prolog;

public class PrologException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PrologException(String message) {
		super(message);
	}
}
