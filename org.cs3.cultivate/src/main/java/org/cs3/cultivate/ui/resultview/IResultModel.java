/*
 * Contract for the result view's model: rows to show, queries to run, observers, and turning
 * single queries on or off.
 */
package org.cs3.cultivate.ui.resultview;

import java.util.List;
import java.util.Observer;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;

public interface IResultModel extends ConsumesRepositoryChanges {
	List<ResultViewTableRow> getResults();

	List<IPrologQuery> getAllRequiredQueries();

	void addObserver(Observer o);

	void enable(IPrologQuery query);

	void disable(IPrologQuery query);
}
