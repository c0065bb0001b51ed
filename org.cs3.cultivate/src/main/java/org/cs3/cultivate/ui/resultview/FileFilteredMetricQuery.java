/*
 * Wraps a metric query so that its term is rewritten to carry a file filter, while results and all
 * other getters go to the wrapped query.
 */
package org.cs3.cultivate.ui.resultview;

import java.util.List;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricResult;

public class FileFilteredMetricQuery extends MetricQuery {

	private final FileFilter fileFilter;
	private final MetricQuery query;

	public FileFilteredMetricQuery(MetricQuery query, FileFilter fileFilter) {
		// The superclass only gets the name; every getter below reads from the wrapped query
		// instead.
		super(query.getName());
		this.fileFilter = fileFilter;
		this.query = query;
	}

	@Override
	public Term getTerm() {
		Term original = query.getTerm();
		// Needs at least four children in the wrapped term. Example: children a, b, c, d with
		// predicate p give filtered(p, a, filter, b, c, d), with the filter text passed as an
		// atom.
		return Term.term("filtered", Term.atom(query.getPredicate()),original.getChildren()[0],Term.atom(fileFilter.createFilter()),original.getChildren()[1],original.getChildren()[2],original.getChildren()[3]);
	}

	@Override
	public void apply(QueryResult result) {
		// Results land in the wrapped query, which is where getMetricResults and getMetricForID
		// read them.
		query.apply(result);
	}

	@Override
	public MetricResult getMetricForID(ElementId id) {
		return query.getMetricForID(id);
	}

	@Override
	public List<MetricResult> getMetricResults() {
		return query.getMetricResults();
	}

	@Override
	public String getName() {
		return query.getName();
	}

	@Override
	public String getPredicate() {
		return query.getPredicate();
	}

	@Override
	public Interval getRange() {
		return query.getRange();
	}

	@Override
	public Interval getThreshold() {
		return query.getThreshold();
	}

	@Override
	public boolean hasTreshold() {
		return query.hasTreshold();
	}

	@Override
	public boolean isQueryOnce() {
		return query.isQueryOnce();
	}
}
