/*
 * Forwards every executor call unchanged to a settable delegate, so the executor doing the work
 * can be swapped without callers changing.
 */
package org.cs3.cultivate.model.prolog.pdtimplementation;

import java.util.List;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryResult;

public class DelegatingQueryExecutor implements IPrologQueryExecutor {

	/**
	 * Null until setDelegate is called; any execute call made before then fails with a
	 * NullPointerException at getDelegate().
	 */
	private IPrologQueryExecutor delegate;

	public IPrologQueryExecutor getDelegate() {
		return delegate;
	}

	public void setDelegate(IPrologQueryExecutor delegate) {
		this.delegate = delegate;
	}

	public Iterable<QueryResult> executeQueries(IPrologQuery[] queries) {
		return getDelegate().executeQueries(queries);
	}

	@SuppressWarnings("unchecked")
	public Iterable<QueryResult> executeQueries(List queries) {
		return getDelegate().executeQueries(queries);
	}

	public QueryResult executeQuery(IPrologQuery query) {
		return getDelegate().executeQuery(query);
	}

}
