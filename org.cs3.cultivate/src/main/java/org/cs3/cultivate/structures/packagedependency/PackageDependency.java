/*
 * An immutable pair of dependent and dependee package ids read from one dependency query row.
 */
package org.cs3.cultivate.structures.packagedependency;

import org.cs3.cultivate.model.prolog.ElementId;

public class PackageDependency {

	private final ElementId dependentId;
	private final ElementId dependeeId;

	@Deprecated
	protected PackageDependency() {
		dependeeId = null;
		dependentId = null;
	}

	public PackageDependency(ElementId dependentId, ElementId dependeeId, int cycleCount, int dependencyDegree) {
		this.dependentId = dependentId;
		this.dependeeId = dependeeId;
	}

	public ElementId getDependentId() {
		return dependentId;
	}

	public ElementId getDependeeId() {
		return dependeeId;
	}

	/**
	 * Direction matters: a relation from A to B matches isForRelation(A, B) but not
	 * isForRelation(B, A).
	 */
	public boolean isForRelation(ElementId from, ElementId to) {
		if (dependentId.equals(from) && dependeeId.equals(to)) return true;
		return false;
	}
}
