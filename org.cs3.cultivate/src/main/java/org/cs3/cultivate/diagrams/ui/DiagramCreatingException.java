/*
 * Unchecked exception for failures while setting up a diagram; AbstractDiagramConfiguration
 * declares it on setInput, and each constructor passes its message and cause to RuntimeException.
 */
package org.cs3.cultivate.diagrams.ui;

public class DiagramCreatingException extends RuntimeException {

	private static final long serialVersionUID = 612140226142432261L;

	public DiagramCreatingException() {
		super();
	}

	public DiagramCreatingException(String message, Throwable cause) {
		super(message, cause);
	}

	public DiagramCreatingException(String message) {
		super(message);
	}

	public DiagramCreatingException(Throwable cause) {
		super(cause);
	}

}
