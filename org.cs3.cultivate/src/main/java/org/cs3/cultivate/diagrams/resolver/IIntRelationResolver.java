package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;

/**
 * Weight of a relation, which connection factories draw as line width and arrow size.
 */
public interface IIntRelationResolver {

	Integer resolve(IDPair relation);
}
