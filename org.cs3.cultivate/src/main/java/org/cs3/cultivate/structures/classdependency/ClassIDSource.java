/*
 * Supplies the internal named classes as diagram nodes; the executor is not used, so
 * `requiredQuery` must be applied before `getIDs` returns results.
 */
package org.cs3.cultivate.structures.classdependency;

import org.cs3.cultivate.diagrams.ui.IFigureIDSource;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.InternalNamedClassesQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class ClassIDSource implements IFigureIDSource {

	private InternalNamedClassesQuery internalNamedClasses = new InternalNamedClassesQuery();

	public Iterable<ElementId> getIDs(final IRepositoryExecutor executor) {
		return this.internalNamedClasses.getClasses();
	}

	public IPrologQuery requiredQuery() {
		return this.internalNamedClasses;
	}

}
