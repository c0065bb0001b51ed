package org.cs3.cultivate.model.prolog.query.smells;

/**
 * Query with a predicate name plus a smell name.
 */
public interface INamedQuery {

	/**
	 * Name of the Prolog predicate this query runs.
	 */
	String getPredicateName();

	/**
	 * @return the name of the smell
	 */
	String getName();

}
