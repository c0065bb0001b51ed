/*
 * Iterable that yields no QueryResults. It is backed by a private empty list that is never filled.
 */
package org.cs3.cultivate.model.prolog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Empty {@link Iterable} of <code>QueryResult</code>s.
 */
public class NullQueryResults implements Iterable<QueryResult> {

	private List<QueryResult> noElements = new ArrayList<QueryResult>();

	@Override
	public Iterator<QueryResult> iterator() {
		return noElements.iterator();
	}
}
