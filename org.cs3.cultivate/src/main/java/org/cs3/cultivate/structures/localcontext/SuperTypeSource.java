/*
 * Supplies the diagram element ids from the last SuperTypeIDsQuery it handed out, or an empty list
 * if it has handed out none.
 */
package org.cs3.cultivate.structures.localcontext;

import java.util.ArrayList;

import org.cs3.cultivate.diagrams.ui.IFigureIDSource;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class SuperTypeSource implements IFigureIDSource {

	private SuperTypeIDsQuery superTypeIDsQuery;

	@Override
	public Iterable<ElementId> getIDs(final IRepositoryExecutor executor) {
		if (superTypeIDsQuery == null) {
			return new ArrayList<ElementId>();
		}
		return superTypeIDsQuery.getSuperTypeIDs();
	}

	public IPrologQuery requiredQuery(final String methodId) {
		// Stores the new query so that getIDs reads its results once it has run; any earlier query
		// is dropped.
		return superTypeIDsQuery = new SuperTypeIDsQuery(methodId);

	}
}
