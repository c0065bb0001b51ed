package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;

/**
 * Tooltip text of a relation.
 */
public interface ITextRelationResolver {

	String resolve(IDPair relation);
}
