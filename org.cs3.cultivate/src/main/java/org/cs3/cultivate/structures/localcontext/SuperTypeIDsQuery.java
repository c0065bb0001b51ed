/*
 * Runs superTypeByMethod for one method id and turns the id strings it returns into ElementIds.
 */
package org.cs3.cultivate.structures.localcontext;

import java.util.ArrayList;

import org.cs3.cultivate.model.prolog.ElementIDsQuery;
import org.cs3.cultivate.model.prolog.ElementId;

public class SuperTypeIDsQuery extends ElementIDsQuery {

	public SuperTypeIDsQuery(final String methodId) {
		super("superTypeByMethod", methodId);
	}

	public Iterable<ElementId> getSuperTypeIDs() {
		// Builds a new list on each call, in the order that getElementIDs returns the ids.
		final ArrayList<ElementId> newList = new ArrayList<ElementId>();
		for (final String id : getElementIDs()) {
			newList.add(new ElementId(id));
		}
		return newList;
	}

}
