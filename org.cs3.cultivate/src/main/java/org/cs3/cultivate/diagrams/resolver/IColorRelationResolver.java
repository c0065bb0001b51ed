package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.eclipse.swt.graphics.Color;

/**
 * Line colour of a relation between two diagram elements.
 */
public interface IColorRelationResolver {

	Color resolve(IDPair relation);
}
