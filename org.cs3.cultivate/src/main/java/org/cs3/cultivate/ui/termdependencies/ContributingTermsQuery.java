/*
 * Query object that asks the Prolog predicate depend_terms_for_packages for the terms linking a
 * dependent id to a dependee id, then keeps the list found in its first result.
 */
package org.cs3.cultivate.ui.termdependencies;

import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class ContributingTermsQuery extends BaseQuery
{
	private String dependentId;

	private String dependeeId;

	private List<String> terms;

	public ContributingTermsQuery(String dependentId, String dependeeId){
		this.dependentId = dependentId;
		this.dependeeId = dependeeId;
	}
	
	public String getPredicate() {

		return "depend_terms_for_packages";
	}

	public Term getTerm() {

		return Term.term(getPredicate(),
						 new Term[]{Term.atom(dependentId),
						            Term.atom(dependeeId),
						            Term.atom("ContributingTerms")});
	}

	public boolean isQueryOnce() {
		
		return false;
	}

	public void apply(QueryResult queryResult) {

		Map<String, Object> result = queryResult.firstResultOrDefault();

		// Reads the binding under the same name passed as the third argument in getTerm, so the
		// two strings must stay in step.
		this.terms = (List<String>) result.get("ContributingTerms");
	}

	public Iterable<String> terms(){
	
		return this.terms;
	}
}
