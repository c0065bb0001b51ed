/*
 * A QueryResult over a new empty list, so firstResultOrNull returns null.
 */
package org.cs3.cultivate.model.prolog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Empty {@link QueryResult}.
 */
public class NullQueryResult extends QueryResult {

	public NullQueryResult() {
		super(new ArrayList<Map>());
	}
	
}
