/*
 * Holds one ordered dependency between two element ids, running from the dependent to the
 * dependee.
 */
package org.cs3.cultivate.structures.localcontext;

import org.cs3.cultivate.model.prolog.ElementId;

public class ClassDependency {
	private final ElementId dependentId;
	private final ElementId dependeeId;

	/**
	 * Leaves both ids null, so calling isForRelation on such an instance throws
	 * NullPointerException.
	 */
	@Deprecated
	protected ClassDependency() {
		dependeeId = null;
		dependentId = null;
	}

	public ClassDependency(final ElementId dependentId,
			final ElementId dependeeId) {
		super();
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
	 * Order matters: a dependency from A to B does not match the arguments (B, A).
	 */
	public boolean isForRelation(final ElementId from, final ElementId to) {

		if (dependentId.equals(from) && dependeeId.equals(to)) {
			return true;
		} else {
			return false;
		}
	}
}
