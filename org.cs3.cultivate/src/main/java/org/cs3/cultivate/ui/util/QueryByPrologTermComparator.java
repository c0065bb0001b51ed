/*
 * Orders queries by the string predicate, dash, name, compared with String.compareTo, so case and
 * the dash also decide the order.
 */
package org.cs3.cultivate.ui.util;

import java.util.Comparator;

import org.cs3.cultivate.model.prolog.IPrologQuery;

public final class QueryByPrologTermComparator implements
		Comparator<IPrologQuery> {
	public int compare(IPrologQuery q0, IPrologQuery q1) {
		String target = q0.getPredicate() + "-" + q0.getName();
		String source = q1.getPredicate() + "-" + q1.getName();
		return target.compareTo(source);
	}
}
