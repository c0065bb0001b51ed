/*
 * Queries the repository for the code text bound to one element id and hands it back as a string.
 * The static execute builds the query and has the executor run it. It then reads the code field
 * that apply filled in from the result rows.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class CodeToIDQuery extends BaseQuery {

	private final String PREDICATE = "code_to_id";
	
	private final String CODE = "Code";
	
	private String id;

	private String code;

	public CodeToIDQuery(String id) {
		this.id = id;
	}

	public void apply(QueryResult queryResult) {
		Iterable<Map<String, String>> result = queryResult.getPrologResult();
		// Null rows are skipped; when several rows arrive, the last one's Code entry wins, and a
		// row lacking that key leaves null behind.
		for (Map<String, String> map : result) {
			if (map == null) {
				continue;

			}
			code = map.get(CODE);
		}
	}

	public String getPredicate() {
		return PREDICATE;
	}

	public Term getTerm() {
		return Term.term(PREDICATE, Term.atom(id), Term.atom(CODE));
	}

	public boolean isQueryOnce() {
		return true;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the code of the given id; if there's no code, returns
	 * an empty string.
	 * 
	 */
	public static String execute(String id, IRepositoryExecutor executor) {
		CodeToIDQuery query = new CodeToIDQuery(id);
		executor.execute(query);
		String code = query.getCode();
		return  code != null ?  code : "";
	}

}
