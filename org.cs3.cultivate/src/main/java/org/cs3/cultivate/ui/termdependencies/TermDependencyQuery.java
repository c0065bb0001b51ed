/*
 * Describes the Prolog goal dependency_termbased(DependentId, DependeeId) and turns its result
 * rows into TermDependency objects. getTerm builds the goal from the same two names that apply
 * reads as row keys. getRelations and getRelation read the list that the last apply produced.
 */
package org.cs3.cultivate.ui.termdependencies;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.util.CollectionsUtil;

public class TermDependencyQuery extends BaseQuery {
	private static final String DEPENDENT_ID = "DependentId";
	private static final String DEPENDEE_ID = "DependeeId";
	private List<TermDependency> dependencies = new ArrayList<TermDependency>();

	public String getPredicate() {
		return "dependency_termbased";
	}

	public Term getTerm() {
		return Term.term(getPredicate(), new Term[] { Term.atom(DEPENDENT_ID),
				Term.atom(DEPENDEE_ID) });
	}

	public boolean isQueryOnce() {
		return false;
	}

	public void apply(QueryResult r) {
		// A fresh list on each apply, so a rerun does not keep rows from an earlier result;
		// holders of the old list keep the old rows.
		dependencies=new ArrayList<TermDependency>();
		for (Map<String, String> row : r.getPrologResult()) {
			ElementId dependentId = new ElementId(row.get(DEPENDENT_ID));
			ElementId dependeeId = new ElementId(row.get(DEPENDEE_ID));
			dependencies.add(new TermDependency(dependentId, dependeeId));
		}
	}

	public Iterable<TermDependency> getRelations() {
		return dependencies;
	}
	/**
	 * Searches the list in row order and returns the first dependency for which
	 * isForRelation(from, to) holds.
	 */
	public TermDependency getRelation(final ElementId from,final ElementId to){
		return CollectionsUtil.findFirst(dependencies,new Predicate<TermDependency>() {

			public boolean apply(TermDependency e) {
				
				return e.isForRelation(from,to);
			}
		});
	}

}
