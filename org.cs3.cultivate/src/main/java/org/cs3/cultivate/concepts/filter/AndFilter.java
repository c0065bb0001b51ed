package org.cs3.cultivate.concepts.filter;

/**
 * AndFilter is a combination filter which combines other filters with a logical AND all filters must accept the element
 * to let it passthrough.
 *
 * @param <T>
 */
public class AndFilter<T> extends BaseFilter<T> {

	private Filter<T>[] filters = null;

	/**
	 * Initialize filter with the filters to combine.
	 */
	public AndFilter(Filter<T>... filters) {
		this.filters = filters;
	}

	@Override
	public boolean accept(T element) {
		// Null or no sub-filters: every element passes.
		if (filters == null || filters.length == 0) {
			return true;
		}

		/* all filters must accept element */
		for (Filter<T> filter : filters) {
			if (!filter.accept(element))
				return false;
		}

		return true;
	}

}
