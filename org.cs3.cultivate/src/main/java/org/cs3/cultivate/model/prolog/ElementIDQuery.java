/*
 * Base for single-answer queries of the form predicate(parameter, ElementID). apply stores the
 * ElementID binding of the first solution, and getElementID returns it afterward.
 */
package org.cs3.cultivate.model.prolog;

import java.util.Map;

public abstract class ElementIDQuery extends BaseQuery {
	
	private static final String ElementID = "ElementID";
	private String elementID;
	private String predicate;
	protected String parameter;

	public ElementIDQuery(String predicate, String parameter) {
		this.predicate = predicate;
		this.parameter = parameter;
	}

	@SuppressWarnings("unchecked")
	public void apply(QueryResult queryResult) {
		// The ID is reset first, so a query with no solution leaves null instead of an ID from an
		// earlier apply.
		this.elementID = null;
		Map<String, String> result = queryResult.firstResultOrNull();

		if (result == null) {
			return;
		}
		elementID = result.get(ElementID);
	}

	public String getElementID() {
		return this.elementID;
	}

	public String getName() {
		return predicate;
	}

	public String getPredicate() {
		return predicate;
	}
	
	public Term getTerm() {
		return Term.term(predicate, Term
				.atom(parameter), Term.atom(ElementID));
	}
	
	public boolean isQueryOnce() {
		return true;
	}

}
