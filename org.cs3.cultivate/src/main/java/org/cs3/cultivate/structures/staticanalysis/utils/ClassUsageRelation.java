/*
 * Immutable record of one class depending on another, with an integer degree kept exactly as
 * passed; no range or null check is made on any of the three values.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import org.cs3.cultivate.model.prolog.ElementId;

public class ClassUsageRelation {

	private final ElementId depending;

	private final ElementId referenced;

	private final int dependencyDegree;

	public ClassUsageRelation(ElementId depending, ElementId referenced,
			int dependencyDegree) {
		super();
		this.depending = depending;
		this.referenced = referenced;
		this.dependencyDegree = dependencyDegree;
	}

	public ElementId getDepending() {
		return depending;
	}

	public ElementId getReferenced() {
		return referenced;
	}

	public int getDependencyDegree() {
		return dependencyDegree;
	}

}
