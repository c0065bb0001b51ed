/*
 * Runs the fill_term_cache atom as a one-time query. It reads no result, so apply does nothing and
 * only the predicate's side effect counts.
 */
package org.cs3.cultivate.concepts.analysis;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

/**
 * This query runs the fill_term_cache predicate once.
 *
 */
public class UpdateTermCacheQuery extends BaseQuery {

	@Override
	public Term getTerm() {
		return Term.atom("fill_term_cache");
	}

	@Override
	public boolean isQueryOnce() {
		return true;
	}

	@Override
	public void apply(QueryResult queryResult) {
		//Nothing to do
	}

	@Override
	public String getPredicate() {
		return "fill_term_cache";
	}

}
