package org.cs3.cultivate.concepts.filter;

import java.util.Iterator;

/**
 * This class provides the strategy to filter a collection of elements.
 * 
 * The filter implements the template pattern with {@see accept(T)} as template
 * to let filtering depend upon the accept function only.
 * 
 * 
 * @param <T>
 */
public abstract class BaseFilter<T> implements Filter<T> {

	/**
	 * Check whether the element is acceptable by the filter or not.
	 * 
	 * @param element
	 * @return true on success, elsewhere the filter does not accept the element
	 */
	abstract public boolean accept(T element);

	/* @see {@see Filter#filter(Iterable))} */
	public void filter(Iterable<T> list) {
		// The iterator must support remove(), otherwise removal throws
		// UnsupportedOperationException.
		Iterator<T> iterator = list.iterator();
		// accept() is called exactly once per element in iteration order, which stateful filters
		// such as NumberTermFilter depend on.
		while (iterator.hasNext()) {
			if (!accept(iterator.next())) {
				iterator.remove();
			}
		}
	}

}
