/*
 * Gives every relation a degree of 1, so DependencyConnectionFactory draws one-pixel lines with
 * 3-by-3 arrowheads.
 */
package org.cs3.cultivate.structures.dependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.IIntRelationResolver;

public class ConstantDegreeResolver implements IIntRelationResolver {
	@Override
	public Integer resolve(final IDPair relation) {
		return 1;
	}
}
