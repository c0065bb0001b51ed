/*
 * Runs the `classDependency` Prolog predicate and turns each solution into a `ClassUsageRelation`.
 * `apply` replaces earlier results with one relation per solution. The relation's depending field
 * comes from the binding named in `DEPENDING` and its referenced field from `REFERENCED`. The
 * degree is parsed as an integer.
 */
package org.cs3.cultivate.structures.classdependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class ClassUsageDependencyQuery extends BaseQuery {
	private final String PREDICATE = "classDependency";
	private final String REFERENCED = "DependingClass";
	private final String DEPENDING = "ReferencedClass";
	private final String DEPENDENCY_DEGREE = "DependencyDegree";
	private List<ClassUsageRelation> results = new ArrayList<ClassUsageRelation>();

	public void apply(final QueryResult queryResult) {
		this.results.clear();
		for (final Map<String, String> map : queryResult.getPrologResult()) {
			// Each field reads the binding whose name is stored in the constant of the same name.
			final ElementId depending = new ElementId(map.get(this.DEPENDING));
			final ElementId referenced = new ElementId(map.get(this.REFERENCED));
			// A binding of "3" yields degree 3; a missing or non-numeric binding throws
			// `NumberFormatException` and stops the loop.
			final int dependencyDegree = Integer.valueOf(map
					.get(this.DEPENDENCY_DEGREE));
			this.results.add(new ClassUsageRelation(depending, referenced,
					dependencyDegree));
		}
	}

	public Term getTerm() {
		return Term.term(this.PREDICATE, Term.atom(this.DEPENDING), Term
				.atom(this.REFERENCED), Term.atom(this.DEPENDENCY_DEGREE));
	}

	public boolean isQueryOnce() {
		return false;
	}

	public String getPredicate() {
		return this.PREDICATE;
	}

	public List<ClassUsageRelation> getResults() {
		return this.results;
	}

}
