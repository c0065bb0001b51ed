package org.cs3.cultivate.model.prolog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryResult {

	private List<Map> prologResult;

	/**
	 * Please use helper methods instead, when applicable.
	 * 
	 * @see #firstResultOrNull()
	 * @see #firstResultOrDefault()
	 */
	@Deprecated
	public QueryResult(List<Map> prologResult) {
		// The list is stored as given, not copied.
		this.prologResult = prologResult;
	}

	/**
	 * Typed as each caller reads the rows, e.g. Map<String, String> or Map<String, Object>.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Map> List<T> getPrologResult() {
		return (List<T>) prologResult;
	}

	/**
	 * Returns null on an empty result, so callers must check before reading.
	 */
	public Map<String, String> firstResultOrNull() {
		if (prologResult.size() >= 1) {
			return prologResult.get(0);
		}
		return null;
	}

	/**
	 * Returns a fresh empty map instead of null, so lookups give null values rather than throwing.
	 */
	@SuppressWarnings("unchecked")
	public <V> Map<String, V> firstResultOrDefault() {
		if (prologResult.size() >= 1) {
			return prologResult.get(0);
		}
		return new HashMap<String, V>();
	}

}
