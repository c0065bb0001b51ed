/*
 * A filter that accepts every element, so filtering through it removes nothing.
 */
package org.cs3.cultivate.concepts.filter;

public class AcceptAllFilter<T> extends BaseFilter<T> {

	@Override
	public boolean accept(T element) {
		return true;
	}
	
}
