/*
 * Query that calls clear_query_cache with an anonymous argument and only logs when the raw result
 * list is null.
 */
package org.cs3.cultivate.model.prolog;

import org.cs3.cultivate.util.cultivate.Logger;

public class ClearCacheQuery extends BaseQuery {

	public Term getTerm() {
		return Term.term("clear_query_cache", Term.ANY);
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult queryResult) {
		Object result = queryResult.getPrologResult();
		// An empty result list is not null, so it is not logged.
		if (result == null) {
			Logger.info("flushing of cache failed");

		}

	}

	public String getPredicate() {
		return "clear_query_cache";
	}

}
