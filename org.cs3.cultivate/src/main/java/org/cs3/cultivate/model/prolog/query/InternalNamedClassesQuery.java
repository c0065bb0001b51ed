/*
 * Lists the ids of named internal types by querying named_internal_type(Class) and wrapping each
 * solution's Class binding in an ElementId.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class InternalNamedClassesQuery extends BaseQuery {

	private static final String CLASS = "Class";

	private List<ElementId> classes = new ArrayList<ElementId>();

	public InternalNamedClassesQuery() {

	}

	@Override
	public String getPredicate() {
		return "named_internal_type";
	}

	public Term getTerm() {
		return Term.term(getPredicate(), 
				Term.atom(CLASS));
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult qr) {
		// Clearing first keeps a repeated apply from appending to the previous run's ids;
		// getClasses returns this same list.
		classes.clear();
		for (Map<String, String> result : qr.getPrologResult()) {
			classes.add(new ElementId(result.get(CLASS)));
		}
	}

	public Iterable<ElementId> getClasses() {
		return classes;
	}

	

}
