/*
 * Keeps the latest term list delivered by TermMetricQuery results and hands out derived views of
 * it. setTerms stores the list as given and caches the terms with the smallest and largest
 * measurement, so computeLowerBound and computeUpperBound reflect the last setTerms call.
 * sortedTermNames and normalizedTerms each build a new list and apply the optional filter to it,
 * leaving the stored list unchanged. medianPercentile sorts its own copy by value.
 */
package org.cs3.cultivate.concepts.ui.termcloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.filter.Filter;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery;
import org.cs3.cultivate.concepts.termcloud.comparators.TermNameComparatorAsc;
import org.cs3.cultivate.concepts.termcloud.comparators.TermValueComparatorAsc;
import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;

public class TermMaintainer implements ConsumesRepositoryChanges {

	private List<TermMeasurement> terms = new ArrayList<TermMeasurement>();

	/*
	 * Default Comparator.
	 */
	private Comparator<TermMeasurement> termComparator = new TermNameComparatorAsc();

	/*
	 * Variable to store the lower bound of the term list.
	 */
	private TermMeasurement termWithMinimumMeasurement = null;

	/*
	 * Variable to store the upper bound of the term list.
	 */
	private TermMeasurement termWithMaximumMeasurement = null;

	/*
	 * Optional filter applied to the returned term lists.
	 */
	private Filter<TermMeasurement> filter = null;

	public TermMaintainer() {
		super();
	}

	@Override
	public void handleChange(IPrologQuery query) {
		// Results from any other query type are ignored and the current terms stay.
		if (query instanceof TermMetricQuery) {
			TermMetricQuery metric = (TermMetricQuery) query;
			setTerms(metric.getComputedTerms());
		}

	}

	@Override
	public void handleOverallInvalidation() {

	}

	@Override
	public void refreshComplete() {

	}

	/**
	 * Sets the filter applied to the returned term lists.
	 * 
	 * @param filter
	 */
	public void setFilter(Filter<TermMeasurement> filter) {
		this.filter = filter;
	}

	/**
	 * The list is kept by reference, not copied; the bounds are recomputed here so they match it.
	 */
	public void setTerms(List<TermMeasurement> terms) {
		this.terms = terms;
		termWithMinimumMeasurement = lowerBound();
		termWithMaximumMeasurement = upperBound();
	}

	public List<TermMeasurement> getTerms() {
		return terms;
	}

	/**
	 * Filtering runs after sorting, so the filter sees the terms in comparator order.
	 */
	public List<TermMeasurement> sortedTermNames() {
		List<TermMeasurement> cloudTerms = new ArrayList<TermMeasurement>(terms);

		Collections.sort(cloudTerms, termComparator);

		if (filter != null) {
			filter.filter(cloudTerms);
		}

		return cloudTerms;
	}

	/**
	 * Normalize the term list to have only numbers between 0 and 1.
	 */
	public List<TermMeasurement> normalizedTerms() {
		// Each measurement m maps to (m - min) / interval: with measurements 2, 5 and 8 the 5
		// becomes 3 / 6 = 0.5. If all measurements are equal, interval is 0 and each result is 0.0
		// / 0.0, which is NaN. The new terms keep each name and introduced flag.
		double min = computeLowerBound();
		double max = computeUpperBound();
		double interval = max - min;
		List<TermMeasurement> normalizedList = new ArrayList<TermMeasurement>();
		for (TermMeasurement term : terms) {
			double normalized = (term.getMeasurement() - min) / interval;
			TermMeasurement normalizedMeasurement = new TermMeasurement(
					term.getName(), normalized, term.isIntroducedInContext());
			normalizedList.add(normalizedMeasurement);
		}
		if (filter != null) {
			filter.filter(normalizedList);
		}
		return normalizedList;
	}

	/**
	 * Returns 0 for a null or empty list, which includes the state after clear.
	 */
	public double medianPercentile() {
		if (terms == null || terms.size() == 0) {
			return 0;
		}
		List<TermMeasurement> sortedList = new ArrayList<TermMeasurement>(terms);
		Collections.sort(sortedList, new TermValueComparatorAsc());
		/*
		 * Middle element of the sorted list; for an even size the upper one.
		 */
		int index = (int) Math.floor(sortedList.size() / 2);
		// Four terms give index 2, the third smallest; five terms also give index 2, the middle
		// one.
		return sortedList.get(index).getMeasurement();
	}

	/**
	 * An empty list yields a placeholder term with measurement 1.0, so both bounds become 1.0.
	 */
	private TermMeasurement lowerBound() {
		if (termlistIsEmpty()) {
			return new TermMeasurement("", 1.0, false);
		}
		return Collections.min(terms, new TermValueComparatorAsc());
	}

	/**
	 * setTerms must have run first, since the cached term is only set there.
	 */
	public double computeLowerBound() {
		return termWithMinimumMeasurement.getMeasurement();
	}

	public TermMeasurement upperBound() {
		if (termlistIsEmpty()) {
			return new TermMeasurement("", 1.0, false);
		}
		return Collections.max(terms, new TermValueComparatorAsc());
	}

	public double computeUpperBound() {
		return termWithMaximumMeasurement.getMeasurement();
	}

	private boolean termlistIsEmpty() {
		if (terms.size() == 0)
			return true;
		return false;
	}

	/**
	 * Drops the list; medianPercentile then returns 0 until setTerms installs a new one.
	 */
	public void clear() {
		terms = null;

	}

}
