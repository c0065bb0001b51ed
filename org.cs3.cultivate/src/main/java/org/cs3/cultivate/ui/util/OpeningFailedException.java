/*
 * A checked exception for failures to open a file section, with the four usual constructors
 * passing a message and a cause on to Exception.
 */
package org.cs3.cultivate.ui.util;

public class OpeningFailedException extends Exception {

	
	private static final long serialVersionUID = 8252512678462160396L;

	public OpeningFailedException() {
		super();
	}

	public OpeningFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	public OpeningFailedException(String message) {
		super(message);
	}

	public OpeningFailedException(Throwable cause) {
		super(cause);
	}

}
