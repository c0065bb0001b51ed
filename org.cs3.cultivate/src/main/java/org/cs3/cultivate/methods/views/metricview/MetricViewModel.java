/*
 * Holds metric values for the metric view and tells its Observable observers when they change. The
 * constructor that takes a nature subscribes to a names lookup. When that lookup's results arrive
 * in handleChange, the metric queries it creates replace the old ones, and those whose name is in
 * selectedMetrics are subscribed. Each later MetricQuery result replaces that query's earlier rows
 * with MetricElement rows carrying an id, a fully qualified name, a value and a colour, which
 * getValue searches by name and metric index. The no-argument constructor leaves the nature null
 * and the metric list empty, so getValue returns "" for every index.
 */
package org.cs3.cultivate.methods.views.metricview;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.FullQualifiedNameQuery;
import org.cs3.cultivate.model.prolog.query.LookupMetricAndSmellNames;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricResult;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.resultview.InvalidResultsRemover;
import org.cs3.cultivate.ui.util.MetricColorInformation;

public class MetricViewModel extends Observable implements
		ConsumesRepositoryChanges, InvalidResultsRemover {

	private ICultivateNature nature;
	/**
	 * Copy-on-write list, so iteration runs on a snapshot: removal inside the loop in
	 * removeExistingResults and reads in getValue never throw ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<MetricElement> elements = new CopyOnWriteArrayList<MetricElement>();
	private final Object lock = new Object();
	private LookupMetricAndSmellNames lookupNamesQuery = new LookupMetricAndSmellNames();
	private List<String> selectedMetrics = new ArrayList<String>();
	private List<IPrologQuery> queries = new ArrayList<IPrologQuery>();

	public MetricViewModel(ICultivateNature cultivateNature) {
		this.nature = cultivateNature;

		// List of metrics to be calculated and shown in the metric view
		selectedMetrics.clear();
		selectedMetrics.add("cyclomatic_complexity");
		selectedMetrics.add("max_depth_of_nesting");
		selectedMetrics.add("mean_variable_usage");
		selectedMetrics.add("number_of_statements");
		selectedMetrics.add("paths");

		nature.unsubscribeAll(this);
		nature.subscribe(lookupNamesQuery, this);
	}

	public MetricViewModel() {
	}

	public List<String> getMetricNames() {
		return selectedMetrics;
	}

	@Override
	public void handleChange(IPrologQuery query) {
		if (query instanceof MetricQuery) {
			MetricQuery metricQuery = (MetricQuery) query;
			// Old rows for this query go first, so a rerun replaces its values rather than adding
			// duplicates.
			removeExistingResults(metricQuery);
			createElement(metricQuery);
			setChanged();
			// Observers receive the query as the argument; MetricViewPart ignores it and resets
			// its whole tree.
			notifyObservers(metricQuery);
		} else if (query instanceof LookupMetricAndSmellNames) {
			LookupMetricAndSmellNames lookupQuery = (LookupMetricAndSmellNames) query;
			queries.clear(); // remove previously created metric queries
			queries.addAll(lookupQuery.createMetricQueries()); // add the newly
																// created metric
																// queries to
																// the list
			enableSelectedMetrics();
			setChanged();
			notifyObservers(lookupQuery);
		}
	}

	private void enableSelectedMetrics() {
		for (IPrologQuery query : queries) {
			// Example: a created query named paths is subscribed, while one whose name is not in
			// the list stays in queries but is never subscribed.
			if (selectedMetrics.contains(query.getName())) {
				nature.subscribe(query, this);
			}
		}
	}

	private void createElement(MetricQuery metricQuery) {
		for (MetricResult result : metricQuery.getMetricResults()) {
			MetricElement element = new MetricElement();
			element.setId(result.getId().toString());
			// Rows are tied to their query through its toString, which removeExistingResults
			// compares against.
			element.setQueryname(metricQuery.toString());
			element.setName(metricQuery.getName());
			// One FullQualifiedNameQuery runs per result, giving the dotted name that
			// MetricLabelProvider's built name must equal for the value to show.
			String fullqualifiedName = getFullqualifiedName(result.getId()
					.toString());
			element.setFqn(fullqualifiedName);
			element.setValue(result.getMetricValue());
			// The colour depends on both the query and the value, and is stored on the row for
			// MetricLabelProvider.getBackground.
			element.setBGColor(MetricColorInformation.getBGColorForMetric(
					metricQuery, result.getMetricValue()));
			elements.add(element);
		}
	}

	private String getFullqualifiedName(String id) {
		return FullQualifiedNameQuery.execute(id, nature);
	}

	private void removeExistingResults(IPrologQuery query) {
		// The lock serialises removals only with each other; adds in createElement and
		// clearElements do not take it.
		synchronized (lock) {
			for (MetricElement element : elements) {
				if (element.getQueryname().equals(query.toString())) {
					elements.remove(element);
				}
			}
		}
	}

	@Override
	public void handleOverallInvalidation() {
		// Invalidation drops every row but sends no notification, so the view keeps showing old
		// values until the next change.
		clearElements();
	}

	public void clearElements() {
		elements.clear();
	}

	@Override
	public void refreshComplete() {
	}

	public void removeResultsForQuery(IPrologQuery query) {
		removeExistingResults(query);
		setChanged();
		// Notifies with no argument, which still triggers a full tree reset in the view.
		notifyObservers();
	}

	public List<MetricElement> getElements() {
		return elements;
	}

	public String getValue(String locationOfTheElement, int metricIndex) {
		// Indexes past the selected metrics, such as extra columns, give an empty cell.
		if (metricIndex >= selectedMetrics.size()) {
			return "";
		}
		String metricName = selectedMetrics.get(metricIndex);

		// The first matching row wins; for example, a row for metric paths with value 3 at the
		// asked name returns "3.0".
		for (MetricElement e : elements) {
			String fqn = e.getFqn();
			String name = e.getName();
			if (fqn != null && name != null && fqn.equals(locationOfTheElement)
					&& name.equals(metricName)) {
				return Double.toString(e.getValue());
			}
		}
		return "";
	}

}
