/*
 * Immutable record of one class-usage edge: the depending class, the referenced class, and a
 * degree as counted by the `classDependency` query.
 */
package org.cs3.cultivate.structures.classdependency;

import org.cs3.cultivate.model.prolog.ElementId;

public class ClassUsageRelation {
	private final ElementId depending;
	private final ElementId referenced;
	private final int dependencyDegree;

	public ClassUsageRelation(final ElementId depending,
			final ElementId referenced, final int dependencyDegree) {
		this.depending = depending;
		this.referenced = referenced;
		this.dependencyDegree = dependencyDegree;
	}

	public ElementId getDepending() {
		return this.depending;
	}

	public ElementId getReferenced() {
		return this.referenced;
	}

	public int getDependencyDegree() {
		return this.dependencyDegree;
	}
}
