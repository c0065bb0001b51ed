package org.cs3.cultivate.structures.dependencies;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.result.InheritanceRelation;

/**
 * From is the superclass and to is the subclass, since InheritanceRelation holds the two
 * swapped. It is drawn solid with a triangle.
 */
public class InheritencePair extends IDPair {

	public InheritencePair(final InheritanceRelation relation) {
		super(relation.getSubclass(), relation.getSuperclass());
	}
}
