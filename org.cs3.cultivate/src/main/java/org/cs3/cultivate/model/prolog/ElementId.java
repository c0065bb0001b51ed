package org.cs3.cultivate.model.prolog;

/**
 * Id of an element of the fact base as a query binds it. Ids are sent back unquoted, so
 * toString and getString both give the raw id.
 */
public final class ElementId {

	private final String id;

	public ElementId(String id) {
		this.id = id;
	}

	public String getString() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ElementId && id.equals(((ElementId) obj).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
