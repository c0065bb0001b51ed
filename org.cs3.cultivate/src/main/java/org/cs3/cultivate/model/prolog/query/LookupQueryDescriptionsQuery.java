/*
 * Fetches the description text of a named query through query_description(Name, Type,
 * Description), with name and type fixed by the constructor. Apply wraps each solution in a
 * QueryDescription, and the getAll methods filter those by type; queryHelptext runs the query
 * through an IRepositoryExecutor and returns the description or null.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryDescription;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class LookupQueryDescriptionsQuery extends BaseQuery {

	public static final String SMELL = "smell";
	public static final String METRIC = "metric";	
	/**
	 * Cleared and refilled by apply; every entry carries this query's own name and type.
	 */
	private List<QueryDescription> results = new ArrayList<QueryDescription>();
	
	public static final String LOOKUP_QUERY_PREDICATE = "query_description";
	
	public static final String TypeVariable = "Type";
	public static final String NameVariable = "Name";
	public static final String DescriptionVariable = "Description";
	
	/**
	 * These defaults are replaced by the only constructor, so getTerm always uses the caller's
	 * name and type.
	 */
	private String type = TypeVariable;
	private String name = NameVariable;
	private QueryDescription myQueryDescription;
		
	public LookupQueryDescriptionsQuery(String name, String type) {
		this.type = type;
		this.name = name;
	}
	
	
	public Term getTerm() {
		return Term.term(LookupQueryDescriptionsQuery.LOOKUP_QUERY_PREDICATE, Term.atom(name), Term.atom(type), Term.atom(DescriptionVariable) );
		
	}

	public boolean isQueryOnce() {
		return true;
	}

	public void apply(QueryResult qr) {
		results.clear();	
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			// With several solutions the last description is kept. As a once-query, no solution
			// gives no map, and the help text stays null.
			myQueryDescription = new QueryDescription(name,type, resultMap.get(DescriptionVariable));
			results.add(myQueryDescription);
		}
	}
	
	/**
	 * Null until apply has found a description; a failed query (e.g. while Prolog is restarted)
	 * is never applied.
	 */
	public String getHelptext() {
		return myQueryDescription == null ? null : myQueryDescription.getDescription();
	}

	/**
	 * Because every entry has the query's own type, this returns all results when the query was
	 * built with type "smell" and none otherwise; the metric and combined filters work the same
	 * way.
	 */
	public List<QueryDescription> getAllSmellDescriptions() {
		List<QueryDescription> smellList = new ArrayList<QueryDescription>();
		for(QueryDescription queryDescription : results){
			if(queryDescription.getType().equals(SMELL)) smellList.add(queryDescription);
		}
		return smellList;
	}
	
	public List<QueryDescription> getAllMetricDescriptions(){
		List<QueryDescription> metricList = new ArrayList<QueryDescription>();
		for(QueryDescription queryDescription : results){
			if(queryDescription.getType().equals(METRIC)) metricList.add(queryDescription);
		}
		return metricList;
	}

	public List<QueryDescription> getAllSmellAndMetricDescriptions(){
		List<QueryDescription> returnList = new ArrayList<QueryDescription>();
		for(QueryDescription queryDescription : results){
			if (queryDescription.getType().equals(METRIC) || queryDescription.getType().equals(SMELL) ){
				returnList.add(queryDescription);
			}
		}
		return returnList;
	}
		
	public static String queryHelptext(String name, String type, IRepositoryExecutor executor) {
		LookupQueryDescriptionsQuery query = new LookupQueryDescriptionsQuery(name, type);
		executor.execute(query);
		return query.getHelptext();
	}

	public static String queryHelptext(IPrologQuery namedQuery, IRepositoryExecutor executor) {
		// The named query's predicate is passed as the type, so it fills the Type slot of the
		// term.
		return queryHelptext(namedQuery.getName(), namedQuery.getPredicate(), executor);
	}

	@Override
	public String getPredicate() {
		return LOOKUP_QUERY_PREDICATE;
	}

	

	
}
