/*
 * A filter that rejects every element, so filtering a collection through it empties it.
 */
package org.cs3.cultivate.concepts.filter;

public class AcceptNoneFilter<T> extends BaseFilter<T>{

	@Override
	public boolean accept(T element) {
		return false;
	}

}
