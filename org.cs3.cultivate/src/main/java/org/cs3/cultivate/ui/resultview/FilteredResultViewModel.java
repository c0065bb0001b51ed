/*
 * Decorates another result model so that only the list of required queries changes. Each of those
 * queries is passed through the filtering transformer, while rows, observers, enabling and change
 * handling go to the wrapped model.
 */
package org.cs3.cultivate.ui.resultview;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Observer;

import org.cs3.cultivate.model.prolog.IPrologQuery;

public class FilteredResultViewModel implements IResultModel {

	private final IResultModel model;
	private FileFilteringTransformer filteringTransformer;

	public FilteredResultViewModel(IResultModel model, FileFilteringTransformer filteringTransformer) {
		this.model = model;
		this.filteringTransformer = filteringTransformer;
	}

	@Override
	public List<ResultViewTableRow> getResults() {
		return model.getResults();
	}

	@Override
	public List<IPrologQuery> getAllRequiredQueries() {
		// Lists.transform is a lazy view, so it is copied into a new list; the transformer runs
		// once per query on each call and makes fresh wrappers each time.
		return Lists.newArrayList(Lists.transform(model.getAllRequiredQueries(), new Function<IPrologQuery, IPrologQuery>() {

			@Override
			public IPrologQuery apply(IPrologQuery query) {
				return filteringTransformer.apply(query);
			}
		}));
	}

	@Override
	public void addObserver(Observer o) {
		model.addObserver(o);
	}

	@Override
	public void enable(IPrologQuery query) {
		model.enable(query);
	}

	@Override
	public void disable(IPrologQuery query) {
		model.disable(query);
	}

	@Override
	public void handleOverallInvalidation() {
		model.handleOverallInvalidation();
	}

	@Override
	public void refreshComplete() {
		model.refreshComplete();
	}

	@Override
	public void handleChange(IPrologQuery query) {
		model.handleChange(query);
	}

}
