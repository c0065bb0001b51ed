/*
 * Builds display names: getShortName keeps the text after the last dot, and getSpecificQueryname
 * joins a query's predicate and name.
 */
package org.cs3.cultivate.ui.util;

import org.cs3.cultivate.model.prolog.IPrologQuery;

public final class NameUtils {
	public static final char DELIMETER = '.';

	private NameUtils() {
	}

	public static String getShortName(String fullQualifiedName) {
		assert (fullQualifiedName != null);
		int lastPointIndex = fullQualifiedName.lastIndexOf(DELIMETER);
		// The test is greater than zero, so a name that starts with its only dot, such as ".foo",
		// stays whole; "a.b.C" gives "C".
		if (lastPointIndex > 0) {
			return fullQualifiedName.substring(lastPointIndex + 1);
		}
		return fullQualifiedName;
	}

	public static String getSpecificQueryname(IPrologQuery query) {
		return query.getPredicate() + " - " + query.getName();
	}
}
