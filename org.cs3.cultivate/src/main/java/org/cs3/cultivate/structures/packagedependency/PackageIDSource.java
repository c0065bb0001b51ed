/*
 * Supplies the internal package ids as diagram elements, taken from the results held by an
 * internal packages query, which requiredQuery exposes for inclusion in the required query set.
 */
package org.cs3.cultivate.structures.packagedependency;

import org.cs3.cultivate.diagrams.ui.IFigureIDSource;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.InternalPackagesQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class PackageIDSource implements IFigureIDSource {

	private InternalPackagesQuery internalPackages = new InternalPackagesQuery();


	public Iterable<ElementId> getIDs(IRepositoryExecutor executor) {
		return internalPackages.getPackages();
	}

	public IPrologQuery requiredQuery() {
		return internalPackages;
	}
}
