package org.cs3.cultivate.concepts.filter;

/**
 * Interfaces for filtering collections of elements.
 * 
 * 
 * @param <T>
 */
public interface Filter<T> {

	/**
	 * Filter a collection of elements.
	 * 
	 * @param list
	 */
	public void filter(Iterable<T> list);

	/**
	 * Check whether the element is acceptable by the filter or not.
	 * 
	 * @param element
	 * @return true on success, elsewhere the filter does not accept the element
	 */
	public boolean accept(T element);
}
