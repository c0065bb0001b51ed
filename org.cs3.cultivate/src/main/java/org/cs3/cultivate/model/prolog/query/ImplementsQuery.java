/*
 * Fetches every implements fact as a pair of element ids: getTerm asks implements(FirstId,
 * SecondId), and apply turns each solution map into an ImplementationRelation read under those
 * same two names.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;

/*
 * Delivers all implements relations present in the prolog-representation.
 */
public class ImplementsQuery extends BaseQuery {
	/**
	 * Used both as the term's functor and as getPredicate's value.
	 */
	private final String PREDICATE = "implements";

	private final String FIRSTID = "FirstId";
	private final String SECONDID = "SecondId";

	/**
	 * getResults hands out this list itself; each apply clears and refills it, so callers holding
	 * it see the new contents.
	 */
	private List<ImplementationRelation> results = new ArrayList<ImplementationRelation>();

	public void apply(QueryResult qr) {
		results.clear();
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			String firstId = resultMap.get(FIRSTID);
			String secondId = resultMap.get(SECONDID);
			results.add(new ImplementationRelation(new ElementId(firstId), new ElementId(secondId)));
		}
	}

	public Term getTerm() {
		return Term.term(PREDICATE, Term.atom(FIRSTID), Term.atom(SECONDID));
	}

	public boolean isQueryOnce() {
		return false;
	}

	@Override
	public String getPredicate() {
		return PREDICATE;
	}

	public List<ImplementationRelation> getResults() {
		return results;
	}
}
