package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.model.prolog.ElementId;

/**
 * One line of text for a diagram element: its name, a metric value or its code.
 */
public interface TextResolver {

	String resolve(ElementId id);
}
