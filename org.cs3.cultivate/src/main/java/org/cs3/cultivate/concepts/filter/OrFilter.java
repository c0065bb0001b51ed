package org.cs3.cultivate.concepts.filter;

/**
 * OrFilter is a combination filter which try to combine other filters with a
 * logical OR -> one filter is sufficient to let the element pass through.
 * 
 *
 * @param <T>
 */
public class OrFilter<T> extends BaseFilter<T> {

	private Filter<T>[] filters = null;

	/**
	 * Initialize filter with the filters to combine.
	 */
	public OrFilter(Filter<T>... filters) {
		this.filters = filters;
	}

	@Override
	public boolean accept(T element) {
		// Null or no sub-filters: every element passes.
		if (filters == null || filters.length == 0) {
			return true;
		}

		/* at least one filter must accept element */
		for (Filter<T> filter : filters) {
			if (filter.accept(element)) {
				return true;
			}
		}

		return false;
	}

}
