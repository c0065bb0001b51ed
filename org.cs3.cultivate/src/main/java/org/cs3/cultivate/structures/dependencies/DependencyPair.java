/*
 * Pairs the depending class (from) with the referenced one (to), so its dashed arrow points at the
 * referenced class.
 */
package org.cs3.cultivate.structures.dependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.structures.classdependency.ClassUsageRelation;

public class DependencyPair extends IDPair {

	public DependencyPair(final ClassUsageRelation relation) {
		super(relation.getDepending(), relation.getReferenced());
	}
}
