/*
 * Stand-in for the Prolog interface library: Prolog could not be started or reached.
 */
package org.cs3.pl.prolog;

public class PrologInterfaceException extends Exception {
	private static final long serialVersionUID = 1L;

	public PrologInterfaceException(String message, Throwable cause) {
		super(message, cause);
	}
}
