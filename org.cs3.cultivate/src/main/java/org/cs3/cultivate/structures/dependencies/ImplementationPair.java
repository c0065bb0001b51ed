package org.cs3.cultivate.structures.dependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;

/**
 * From is the supertype and to is the subclass, as InheritencePair ends up, so the triangle that
 * DependencyConnectionFactory puts on the source end points at the supertype. It is drawn dashed.
 */
public class ImplementationPair extends IDPair {

	public ImplementationPair(final ImplementationRelation relation) {
		super(relation.getSuperclass(), relation.getSubclass());
	}
}
