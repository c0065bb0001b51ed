package org.cs3.cultivate.concepts.selectionfollowing;

public enum SelectionType {
	/**
	 * none until the first Java element is reported.
	 */
	none, structured, text, mark, multiple_structured
}
