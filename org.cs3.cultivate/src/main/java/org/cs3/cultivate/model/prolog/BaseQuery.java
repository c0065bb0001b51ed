/*
 * Gives queries equality, hashing and toString derived from their Prolog term, plus an empty
 * default name.
 */
package org.cs3.cultivate.model.prolog;

public abstract class BaseQuery implements IPrologQuery {

	public String getName() {
		return "";
	}

	@Override
	public boolean equals(Object obj) {
		// Any IPrologQuery with an equal term counts as equal. Any other object falls back to
		// identity.
		if (obj != null && obj instanceof IPrologQuery) {
			IPrologQuery other = (IPrologQuery) obj;
			return getTerm().equals(other.getTerm());
		}
		return super.equals(obj);
	}

	public int hashCode() {
		return getTerm().toPrologString().hashCode();
	}

	public String toString() {
		return getTerm().toPrologString();
	}
}
