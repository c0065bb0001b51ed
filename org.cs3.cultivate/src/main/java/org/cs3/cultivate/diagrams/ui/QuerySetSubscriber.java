/*
 * Tracks repository changes for a set of Prolog queries and calls triggerUpdate once every
 * subscribed query has reported a change since the last overall invalidation. subscribe records a
 * query and registers with the nature, and resubscribeQueries empties both sets, unregisters from
 * the nature and lets the subclass subscribe again.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.HashSet;
import java.util.Set;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.ICultivateNature;

public abstract class QuerySetSubscriber implements ConsumesRepositoryChanges {

	public final Set<IPrologQuery> updatedQueries = new HashSet<IPrologQuery>();
	public final Set<IPrologQuery> queriesToTriggerUpdate = new HashSet<IPrologQuery>();

	protected abstract void subscribeQueries();

	protected abstract void triggerUpdate();

	public void subscribe(IPrologQuery query, ICultivateNature nature) {
		queriesToTriggerUpdate.add(query);
		nature.subscribe(query, this);
	}

	public void triggerUpdateIfPossible() {
		// With three queries subscribed, the update fires on the third distinct change; repeats of
		// one query count once, as updatedQueries is a set; with no queries nothing fires.
		if ((queriesToTriggerUpdate.size() > 0)
				&& (queriesToTriggerUpdate.size() == updatedQueries.size())) {
			triggerUpdate();
		}
	}

	@Override
	public void handleOverallInvalidation() {
		updatedQueries.clear();
	}

	@Override
	public void handleChange(IPrologQuery query) {
		// Changes to queries this subscriber did not subscribe are ignored, so updatedQueries
		// never grows beyond queriesToTriggerUpdate.
		if (!queriesToTriggerUpdate.contains(query)) {
			return;
		}
		updatedQueries.add(query);
		triggerUpdateIfPossible();
	}

	@Override
	public void refreshComplete() {
	}

	public void resubscribeQueries(ICultivateNature nature) {
		updatedQueries.clear();
		queriesToTriggerUpdate.clear();
		if (nature != null) {
			nature.unsubscribeAll(this);
			subscribeQueries();
		}
	}
}
