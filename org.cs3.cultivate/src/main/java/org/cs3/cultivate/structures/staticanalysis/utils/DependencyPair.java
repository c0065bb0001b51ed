/*
 * Reduces a class usage relation to its depending and referenced ids, dropping the degree.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import org.cs3.cultivate.diagrams.IDPair;

public class DependencyPair extends IDPair {

	public DependencyPair(ClassUsageRelation relation) {
		super(relation.getDepending(), relation.getReferenced());
	}

}
