/*
 * Base for queries of the form predicate(parameter, ElementID) that collect the ElementID binding
 * of every solution into a list, in the order of the results. Call apply before getElementIDs,
 * which returns the list filled by the last apply.
 */
package org.cs3.cultivate.model.prolog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ElementIDsQuery extends BaseQuery {
	
	private static final String ElementID = "ElementID";
	private List<String> elementIDs;
	private String predicate;
	protected String parameter;

	public ElementIDsQuery(String predicate, String parameter) {
		elementIDs = new ArrayList<String>();
		this.predicate = predicate;
		this.parameter = parameter;
	}

	@SuppressWarnings("unchecked")
	public void apply(QueryResult queryResult) {
		// Clearing means each apply replaces the earlier IDs instead of appending to them.
		// getElementIDs hands out this same list, so earlier callers see the new contents.
		this.elementIDs.clear();

		Iterator<Map> solutions = queryResult.getPrologResult().iterator();
		while (solutions.hasNext()) {
			Map<String, String> solution = solutions.next();
			// A solution without an ElementID binding adds a null entry.
			elementIDs.add(solution.get(ElementID));
		}
	}

	public List<String> getElementIDs() {
		return this.elementIDs;
	}

	public String getName() {
		return predicate;
	}

	public String getPredicate() {
		return predicate;
	}
	
	public Term getTerm() {
		return Term.term(predicate, Term
				.atom(this.parameter), Term.atom(ElementID));
	}
	
	public boolean isQueryOnce() {
		return false;
	}

}
