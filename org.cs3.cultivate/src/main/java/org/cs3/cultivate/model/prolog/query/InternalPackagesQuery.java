/*
 * Collects the ids of all internal packages: internal_package(PackageId) runs as an all-solutions
 * query, and apply turns each PackageId binding into an ElementId; execute bundles construction,
 * execution and the read-out.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;

/**
 * this class queries for all internal packages
 *
 */
public class InternalPackagesQuery extends BaseQuery   {

	private static final String INTERNAL_PACKAGE = "internal_package";
	private static final String ID = "PackageId";
	
	private List<ElementId> packages = new ArrayList<ElementId>();

	public boolean isQueryOnce() {
		return false;
	}

	public Term getTerm() {
		return Term.term(INTERNAL_PACKAGE, Term.atom(ID));
	}
	
	public List<ElementId> getPackages() {
		return packages;
	}

	public static List<ElementId> execute(IRepositoryExecutor executor) {
		InternalPackagesQuery query = new InternalPackagesQuery();
		executor.execute(query);
		return query.getPackages();
	}

	public void apply(QueryResult qr) {
		// A fresh list per apply, unlike the clearing done in the other queries, so a list
		// returned by an earlier getPackages keeps its old contents.
		packages = new ArrayList<ElementId>();
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			packages.add(new ElementId(resultMap.get(ID)));
		}
	}
	
	
	@Override
	public String getPredicate() {
		return INTERNAL_PACKAGE;
	}
}
