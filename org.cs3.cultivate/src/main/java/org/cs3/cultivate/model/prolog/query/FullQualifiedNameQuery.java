/*
 * Looks up the fully qualified name of a Java element id by building a
 * full_qualified_name_javaelement term with the id and an FQN result slot, then reading FQN back
 * from each solution map in apply; the static execute runs it through an IRepositoryExecutor and
 * turns a missing name into an empty string.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class FullQualifiedNameQuery extends BaseQuery {
	
	private static final String FQN = "FQN";
	
	private String id;
	private String fqn;

	
	public FullQualifiedNameQuery(String id) {
		this.id = id;
	}
	
	public boolean isQueryOnce() {
		return false;
	}

	public Term getTerm() {
		return Term.term(getPredicate(), 
				Term.atom(id),
				Term.atom(FQN)
		);
	}

	public void evaluateResult(Map<String, String> result) {
	}
	
	public String getFullQualifiedName() {
		return fqn;
	}

	public static String execute(String id, IRepositoryExecutor executor) {
		FullQualifiedNameQuery query = new FullQualifiedNameQuery(id);
		executor.execute(query);
		String fqn = query.getFullQualifiedName();
		//TODO check if this is ok
		if(fqn!=null){
			return fqn;
		}else{
			return "";
		}
	}

	/**
	 * Each solution overwrites fqn, so the last one wins; with no solutions fqn stays null, which
	 * execute maps to "".
	 */
	public void apply(QueryResult qr) {
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			if(resultMap==null){
				fqn="";
			}
			else{
				this.fqn =resultMap.get(FQN);

			}
		}
	}

	@Override
	public String getPredicate() {
		return "full_qualified_name_javaelement";
	}


}
