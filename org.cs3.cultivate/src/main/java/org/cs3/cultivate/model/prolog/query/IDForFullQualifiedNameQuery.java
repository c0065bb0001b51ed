/*
 * Reverse of the name lookup: queries globalIds with a quoted fully qualified name and an ID slot,
 * and apply stores the ID binding of the last solution in id, or "" for a null map.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class IDForFullQualifiedNameQuery extends BaseQuery {
	

	
	private static final String ID = "ID";
	
	private String fqn;
	private String id;

	public IDForFullQualifiedNameQuery(String fqn) {
		this.fqn = fqn;
	}
	
	public boolean isQueryOnce() {
		return false;
	}

	public Term getTerm() {
		// The single quotes make Prolog read the whole name, dots included, as one atom.
		return Term.term(getPredicate(), 
				Term.atom(new StringBuilder("'").append(fqn).append("'").toString()),
				Term.atom(ID)
		);
	}

	public void evaluateResult(Map<String, String> result) {
	}
	
	public String getId() {
		return id;
	}

	public void apply(QueryResult qr) {
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			if(resultMap==null){
				id="";
			}
			else{
				this.id =resultMap.get(ID);

			}
		}
	}

	@Override
	public String getPredicate() {
		return "globalIds";
	}

}
