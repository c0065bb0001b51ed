/*
 * Contract for running Prolog queries: one query yields one QueryResult, and a list or array
 * yields one QueryResult per query.
 */
package org.cs3.cultivate.model.prolog.pdtimplementation;

import java.util.List;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryResult;

public interface IPrologQueryExecutor {
	@SuppressWarnings("unchecked")
	QueryResult executeQuery(IPrologQuery query);

	@SuppressWarnings("unchecked")
	Iterable<QueryResult> executeQueries(List queries);

	/**
	 * PDTQueryExecutor forwards this array form to the list form.
	 */
	@Deprecated
	Iterable<QueryResult> executeQueries(IPrologQuery[] queries);
}
