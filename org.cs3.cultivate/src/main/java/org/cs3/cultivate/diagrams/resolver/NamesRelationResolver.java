/*
 * Builds a relation's tooltip text from the fully qualified names of its two ends, joined by an
 * arrow.
 */
package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.nature.IRepositoryExecutor;

/**
 * Names both ends of a relation, e.g. "a.b -> a.c".
 */
public class NamesRelationResolver implements ITextRelationResolver {

	private final NameResolver names;

	public NamesRelationResolver(IRepositoryExecutor executor) {
		names = new NameResolver(executor);
	}

	public String resolve(IDPair relation) {
		// Each call runs two name queries, one per end, with nothing cached between calls.
		return names.resolve(relation.from()) + " -> " + names.resolve(relation.to());
	}
}
