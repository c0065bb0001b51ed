/*
 * Holds the rows of the result view and the list of queries the view needs, filled from query
 * results the nature delivers. On construction it subscribes a name lookup query; when that result
 * arrives through handleChange, the metric and smell queries it yields become the required
 * queries. Enabling a query subscribes it with the nature, and each later smell or metric result
 * replaces that query's rows, keyed by the query's toString, then notifies observers with the
 * query. Disabling unsubscribes it and drops its rows at once.
 */
package org.cs3.cultivate.ui.resultview;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.FullQualifiedNameQuery;
import org.cs3.cultivate.model.prolog.query.LookupMetricAndSmellNames;
import org.cs3.cultivate.model.prolog.query.LookupQueryDescriptionsQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricResult;
import org.cs3.cultivate.model.prolog.query.smells.SmellQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellStatement;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.util.MetricColorInformation;

public class ResultViewModel extends Observable implements IResultModel {

	/**
	 * Copy-on-write list, so readers of getResults can iterate while rows are being replaced.
	 */
	private CopyOnWriteArrayList<ResultViewTableRow> model = new CopyOnWriteArrayList<ResultViewTableRow>();
	private List<IPrologQuery> queries = new ArrayList<>();
	private ICultivateNature nature;
	private LookupMetricAndSmellNames lookupNamesQuery = new LookupMetricAndSmellNames();
	private final Object lock = new Object();
		
	public ResultViewModel(ICultivateNature nature) {
		this.nature = nature;
		// unsubscribeAll is called for this model before the name lookup is subscribed.
		this.nature.unsubscribeAll(this);
		this.nature.subscribe(lookupNamesQuery, this);
	}

	/**
	 * Leaves nature null, while enable, disable and the row lookups all go through the nature.
	 */
	public ResultViewModel() {
	}

	@Override
	public void handleChange(IPrologQuery query) {
		if (query instanceof SmellQuery) {
			SmellQuery smellQuery = (SmellQuery) query;
			// Old rows are removed before new ones are added, so a repeated result replaces the
			// query's rows rather than duplicating them.
			removeExistingResultFromModel(smellQuery);
			populateSmellResultInTable(smellQuery);
			setChanged();
			notifyObservers(smellQuery);
		} else if (query instanceof MetricQuery) {
			MetricQuery metricQuery = (MetricQuery) query;
			removeExistingResultFromModel(metricQuery);
			populateMetricResultInTable(metricQuery);
			setChanged();
			notifyObservers(metricQuery);
		} else if (query instanceof LookupMetricAndSmellNames) {
			LookupMetricAndSmellNames lookupQuery = (LookupMetricAndSmellNames) query;
			// The list is rebuilt each time: metric queries first, then smell queries.
			queries.clear();
			queries.addAll(lookupQuery.createMetricQueries());
			queries.addAll(lookupQuery.createSmellQueries());
			setChanged();
			notifyObservers(lookupQuery);
		}
	}

	/**
	 * Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
	 * throw and every row whose query name matches is removed. Both the method monitor and the
	 * lock object are held.
	 */
	private synchronized void removeExistingResultFromModel(IPrologQuery query) {
		synchronized (lock) {
			for (ResultViewTableRow row : model) {				
				if (row.getQueryName().equals(query.toString())) {
					model.remove(row);
				}
			}
		}
	}

	private void populateMetricResultInTable(MetricQuery metricQuery) {
		for (MetricResult result : metricQuery.getMetricResults()) {
			ResultViewTableRow row = new ResultViewTableRow();
			row.setID(result.getId().toString());
			row.setName(metricQuery.getName());
			row.setValue(result.getMetricValue());
			// Help text and location are looked up through the nature for every entry, so a result
			// with n entries makes 2n lookups.
			row.setHelptext(getHelptext(metricQuery.getName(), metricQuery.getPredicate()));
			row.setQueryName(metricQuery.toString());
			row.setLocation(getLocation(result.getId()));		
			// The background color is derived from the query and this entry's metric value.
			row.setBGColor(MetricColorInformation.getBGColorForMetric(metricQuery, result.getMetricValue()));		
			model.add(row);
		}
	}

	private void populateSmellResultInTable(SmellQuery smellQuery) {
		for (SmellStatement result : smellQuery.getSmellStatements()) {
			ResultViewTableRow row = new ResultViewTableRow();
			// Smell rows get no value or background color, only the id, name, help text, query
			// name and location.
			row.setID(result.getStatementID().toString());
			row.setName(smellQuery.getName());
			row.setHelptext(getHelptext(smellQuery.getName(), smellQuery.getPredicate()));
			row.setQueryName(smellQuery.toString());
			row.setLocation(getLocation(result.getStatementID()));
			model.add(row);
		}
	}

	/**
	 * Returns the help text for a smell or metric query
	 * @param metricName
	 * @param predicateName
	 * @return the help text
	 */
	private String getHelptext(String metricName, String predicateName) {
		return LookupQueryDescriptionsQuery.queryHelptext(metricName, predicateName,nature);
	}

	/**
	 * Gathers the fully qualified name for a location
	 * @param id
	 * @return the fully qualified name
	 */
	private String getLocation(ElementId id) {
		return FullQualifiedNameQuery.execute(id.toString(), nature);
	}

	@Override
	public void handleOverallInvalidation() {
		clearModel();
	}

	@Override
	public List<ResultViewTableRow> getResults() {
		// Returns the live list, not a copy.
		return model;
	}

	private void clearModel() {
		model.clear();
	}

	@Override
	public List<IPrologQuery> getAllRequiredQueries() {
		// Returns the live list that handleChange clears and refills when a name lookup result
		// arrives.
		return queries;
	}

	private synchronized void removeResultsForQuery(IPrologQuery query) {
		removeExistingResultFromModel(query);
		// Unlike handleChange, observers are notified here without a query argument.
		setChanged();
	    notifyObservers();
	}

	@Override
	public void refreshComplete() {
		// ignore
	}

	@Override
	public void enable(IPrologQuery query) {
		nature.subscribe(query, this);
	}

	@Override
	public void disable(IPrologQuery query) {
		nature.unsubscribe(query, this);
		// Rows are removed right away instead of waiting for a new result.
		removeResultsForQuery(query);
	}
}
