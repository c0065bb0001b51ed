/*
 * Contract for a Prolog query: its term, predicate and name, how results are applied, and equality
 * based on the term.
 */
package org.cs3.cultivate.model.prolog;

public interface IPrologQuery {

	public void apply(QueryResult queryResult);

	public Term getTerm();

	public String getPredicate();

	public String getName();

	boolean isQueryOnce();

	@Override
	public boolean equals(Object obj);

	@Override
	public int hashCode();

}
