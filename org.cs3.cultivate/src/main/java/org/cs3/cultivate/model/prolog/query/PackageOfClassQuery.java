/*
 * Finds the package id of a class by running the once-query classT(classId, PackageId, Term.ANY)
 * and reading PackageId from the first solution.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;

public class PackageOfClassQuery extends BaseQuery {

	private static final String ID = "PackageId"; 
	private String packageId;
	private final String classId;

	public PackageOfClassQuery(String classId) {
		this.classId = classId;
	}

	public boolean isQueryOnce() {
		return true;
	}

	public Term getTerm() {
		return Term.term("classT", Term.atom(classId), Term.atom(ID), Term.ANY);
	}

	
	public void evaluateResult(Map<String, String> result) {
	}

	public String getPackageId() {
		return packageId;
	}

	/**
	 * Unlike the other query helpers, it takes an IPrologQueryExecutor directly and calls apply
	 * itself on the returned QueryResult.
	 */
	public static String execute(String classId, IPrologQueryExecutor executor) {
		PackageOfClassQuery query = new PackageOfClassQuery(classId);
		query.apply(executor.executeQuery(query));
		return query.getPackageId();
	}

	public void apply(QueryResult qr) {
		// What an unmatched class yields depends on the fallback of firstResultOrDefault.
		Map<String, String> result = qr.firstResultOrDefault();
		packageId =  result.get(ID);
	}

	@Override
	public String getPredicate() {
		return "classT";
	}
	
}
