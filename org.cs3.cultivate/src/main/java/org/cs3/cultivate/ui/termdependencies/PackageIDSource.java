/*
 * Supplies the diagram's package ids from a single internal-packages query, which it also reports
 * as the query that must be run.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.diagrams.ui.IFigureIDSource;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.InternalPackagesQuery;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public class PackageIDSource implements IFigureIDSource
{
	private InternalPackagesQuery internalPackages = new InternalPackagesQuery();

	public PackageIDSource(){}

	public Iterable<ElementId> getIDs(IRepositoryExecutor executor)
	{
		// Ignores the executor and reads from the same query object that requiredQuery returns.
		return internalPackages.getPackages();
	}

	public IPrologQuery requiredQuery()
	{
		return internalPackages;
	}
}
