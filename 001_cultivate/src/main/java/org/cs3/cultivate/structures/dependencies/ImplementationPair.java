package org.cs3.cultivate.structures.dependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;

/**
 * From is the subclass and to is the supertype. It is drawn dashed with a triangle.
 */
public class ImplementationPair extends IDPair {

	public ImplementationPair(final ImplementationRelation relation) {
		super(relation.getSubclass(), relation.getSuperclass());
	}
}
