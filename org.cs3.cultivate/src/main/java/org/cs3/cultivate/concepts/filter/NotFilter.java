package org.cs3.cultivate.concepts.filter;

/**
 * Not filter negate the decision of the embedded filter
 *
 * @param <T>
 */
public class NotFilter<T> extends BaseFilter<T> {

	private Filter<T> filter = null;

	/**
	 * Initialize filter with the filter to negate.
	 */
	public NotFilter(Filter<T> filter) {
		this.filter = filter;
	}

	@Override
	public boolean accept(T element) {
		// A null inner filter accepts every element.
		if (filter == null) {
			return true;
		}
		
		return !filter.accept(element);
	}

}
