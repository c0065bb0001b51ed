/*
 * Asks the Prolog predicate superTypeDependenciesByMethod for the dependencies tied to one method
 * id and keeps each result row as a ClassDependency. apply fills the list, and getRelations and
 * getRelation then read it; before apply runs, both see an empty list.
 */
package org.cs3.cultivate.structures.localcontext;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.util.CollectionsUtil;

public class SuperTypeDependenciesQuery extends BaseQuery {

	private String methodId;

	private static final String DEPENDEE_ID = "DependeeId";
	private static final String DEPENDENT_ID = "DependentId";

	private List<ClassDependency> dependencies = new ArrayList<ClassDependency>();

	public SuperTypeDependenciesQuery(final String methodId) {
		this.methodId = methodId;
	}

	@Override
	public String getPredicate() {
		return "superTypeDependenciesByMethod";
	}

	@Override
	public Term getTerm() {
		// The method id comes first, followed by atoms named the same as the result keys that
		// apply reads back.
		return Term.term(getPredicate(), new Term[] { Term.atom(methodId), Term.atom(DEPENDENT_ID),
				Term.atom(DEPENDEE_ID) });
	}

	@Override
	public boolean isQueryOnce() {
		return false;
	}

	@Override
	public void apply(final QueryResult queryResult) {

		// A fresh list on each apply keeps rows from an earlier run from piling up; views over the
		// old list still see the old rows.
		dependencies = new ArrayList<ClassDependency>();

		for (final Map<String, String> dependency : queryResult.getPrologResult()) {
			// A row that lacks either key throws NullPointerException here.
			final ElementId dependentId = new ElementId(dependency.get(DEPENDENT_ID).toString());
			final ElementId dependeeId = new ElementId(dependency.get(DEPENDEE_ID).toString());
			dependencies.add(new ClassDependency(dependentId, dependeeId));
		}
	}

	public Iterable<ClassDependency> getRelations() {
		return dependencies;
	}

	/**
	 * Matches in order, so getRelation(a, b) does not find a dependency stored from b to a.
	 */
	public ClassDependency getRelation(final ElementId from, final ElementId to) {

		return CollectionsUtil.findFirst(dependencies, new Predicate<ClassDependency>() {

			@Override
			public boolean apply(final ClassDependency dependency) {
				return dependency.isForRelation(from, to);
			}

		});
	}
}
