/*
 * Discovers which metric and smell queries exist: lookup_specific_queryname(Type, Name) returns
 * one solution per named query, and apply sorts the names into a metric list and a smell list by
 * their Type. The create methods turn those names into MetricQuery and SmellQuery objects, and
 * execute chains the lookup with createQueries so callers receive ready query objects in one call.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class LookupMetricAndSmellNames extends BaseQuery {

	private final String PREDICATE = "lookup_specific_queryname";
	
	private final String TYPE = "Type";
	private final String NAME = "Name";
	private final String SmellType = "smell";
	private final String MetricType = "metric";
	
	private List<String> smellNames = new ArrayList<String>();
	private List<String> metricNames = new ArrayList<String>();
	
	public void apply(QueryResult qr) {
		metricNames.clear();
		smellNames.clear();
		// A Type other than "smell" or "metric" is dropped; both lists are cleared first, so each
		// apply reflects only its own result.
		for (Map<String, String> resultMap : qr.getPrologResult()) {
			String type = resultMap.get(TYPE);
			String name = resultMap.get(NAME);
			
			if(type.equals(SmellType)) {
				smellNames.add(name);				
			} else if(type.equals(MetricType)) {				
				metricNames.add(name);
			} 
		}
	}

	@SuppressWarnings("unchecked")
	public void evaluateResult(Map result) {

	}

	public Term getTerm() {
		return Term.term(PREDICATE, Term.atom(TYPE),Term.atom(NAME));
	}

	public boolean isQueryOnce() {
		return false;
	}

	public List<String> getSmellNames() {
		return smellNames;
	}
	
	public List<String> getMetricNames() {
		return metricNames;
	}

	public List<MetricQuery> createMetricQueries(){
		List<MetricQuery> metrics = new ArrayList<MetricQuery>();
		for(String metric: metricNames){
			metrics.add(new MetricQuery(metric));
		}
		return metrics;
	}

	public List<SmellQuery> createSmellQueries(){
		List<SmellQuery> smells = new ArrayList<SmellQuery>();
		for(String smell: smellNames){
			smells.add(new SmellQuery(smell));
		}
		return smells;
	}

	/**
	 * Builds new query objects on every call, metrics before smells: solutions (metric, a),
	 * (smell, b), (metric, c) yield MetricQuery(a), MetricQuery(c), SmellQuery(b).
	 */
	public List<IPrologQuery> createQueries(){
		List<IPrologQuery> queries = new ArrayList<IPrologQuery>();
		for(String metric: metricNames){
			queries.add(new MetricQuery(metric));
		}
		for(String smell: smellNames){
			queries.add(new SmellQuery(smell));
		}
		return queries;
	}

	/**
	 * Returns an empty list when the lookup has no solutions, since both name lists then stay
	 * empty.
	 */
	public static List<IPrologQuery> execute(IRepositoryExecutor executor) {
		LookupMetricAndSmellNames query = new LookupMetricAndSmellNames();
		executor.execute(query);
		return query.createQueries();
	}

	@Override
	public String getPredicate() {
		return PREDICATE;
	}
	
}
