/*
 * Runs the packageDependency predicate with four variables and keeps one PackageDependency per
 * returned row. apply rebuilds the list from a result, getRelations hands out that list, and
 * getRelation searches it for a directed pair.
 */
package org.cs3.cultivate.structures.packagedependency;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.util.CollectionsUtil;

public class PackageDependencyQuery extends BaseQuery {

	/**
	 * These names are both the variables in getTerm and the keys read from each result row in
	 * apply, so they must stay identical.
	 */
	private static final String DEPENDENCY_DEGREE = "DependencyDegree";
	private static final String CYCLE_COUNT = "CycleCount";
	private static final String DEPENDEE_ID = "DependeeId";
	private static final String DEPENDENT_ID = "DependentId";
	private List<PackageDependency> dependencies = new ArrayList<PackageDependency>();

	

	public String getPredicate() {
		return "packageDependency";
	}

	public Term getTerm() {
		return Term.term(getPredicate(), new Term[] { Term.atom(DEPENDENT_ID),Term.atom(DEPENDEE_ID),
				Term.atom( CYCLE_COUNT ), Term.atom( DEPENDENCY_DEGREE ) });
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult queryResult) {

		// A fresh list is created on each apply, so earlier results are discarded rather than
		// appended; callers holding the old list keep it unchanged.
		dependencies = new ArrayList<PackageDependency>();
		for (Map<String, String> dependency : queryResult.getPrologResult()) {

			ElementId dependentId = new ElementId(dependency.get( DEPENDENT_ID ));
			ElementId dependeeId = new ElementId(dependency.get( DEPENDEE_ID ));
			// Integer.valueOf throws NumberFormatException for a missing or non-numeric binding,
			// which stops apply with only the earlier rows added.
			int cycleCount = Integer.valueOf(dependency.get( CYCLE_COUNT ));
			int dependencyDegree = Integer.valueOf(dependency.get( DEPENDENCY_DEGREE ));
			
			dependencies.add(new PackageDependency(dependentId,dependeeId, cycleCount, dependencyDegree));

		}
	}

	public Iterable<PackageDependency> getRelations() {
		return dependencies;
	}

	/**
	 * Matches a dependent equal to from and a dependee equal to to, returning the first such entry
	 * in result order.
	 */
	public PackageDependency getRelation(final ElementId from, final ElementId to) {
		return CollectionsUtil.findFirst(dependencies, new Predicate<PackageDependency>() {
			@Override
			public boolean apply(PackageDependency dependency) {
				return dependency.isForRelation(from, to);
			}
		});
	}
}
