/*
 * Builds a query for parent_full_qualified_name_javaelement from an element id and an FQN
 * variable, and keeps the FQN binding from the result rows. The static execute creates the query,
 * runs it through the executor and returns the stored name, which stays null when no row arrives.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class ParentFullQualifiedNameQuery extends BaseQuery {

    private String fqn;
    private String id;
    private static final String FQN = "FQN";
     
    public ParentFullQualifiedNameQuery(String id) {
        this.id = id;
    }

    @Override
    public Term getTerm() {
        return Term.term(getPredicate(), new Term[] { Term.atom(id), Term.atom(FQN) });
    }

    public String getFullQualifiedName() {
        return fqn;
    }

    public static String execute(String id, IRepositoryExecutor prologExecutor) {
        ParentFullQualifiedNameQuery query = new ParentFullQualifiedNameQuery(id);
        prologExecutor.execute(query);
        return query.getFullQualifiedName();
    }

    @Override
    public boolean isQueryOnce() {
        return false;
    }
    @Override
    public void apply(QueryResult result) {
        // Each row overwrites fqn, so with several solutions the last one wins. A null row sets
        // the empty string instead of skipping.
        for (Map<String, String> row : result.getPrologResult()) {
            if (row == null) {
                fqn = "";
                continue;
            }
            fqn = row.get(FQN);
        }
    }

    @Override
    public String getPredicate() {
        return "parent_full_qualified_name_javaelement";
    }
}
