/*
 * Supplies element IDs, computed with the given repository executor.
 */
package org.cs3.cultivate.diagrams.ui;

import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.nature.IRepositoryExecutor;

public interface IFigureIDSource {

	Iterable<ElementId> getIDs(IRepositoryExecutor e);
}
