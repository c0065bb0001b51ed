package org.cs3.cultivate.model.prolog;

/**
 * Text that cannot be parsed into a Term.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;
}
