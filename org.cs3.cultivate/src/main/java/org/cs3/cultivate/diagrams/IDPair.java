package org.cs3.cultivate.diagrams;

import org.cs3.cultivate.model.prolog.ElementId;

/**
 * A directed pair of elements, drawn as a connection from one figure to the other.
 */
public class IDPair {

	private final ElementId from;
	private final ElementId to;

	public IDPair(ElementId from, ElementId to) {
		this.from = from;
		this.to = to;
	}

	public ElementId from() {
		return from;
	}

	public ElementId to() {
		return to;
	}
}
