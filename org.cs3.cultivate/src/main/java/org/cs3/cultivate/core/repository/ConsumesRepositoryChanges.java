package org.cs3.cultivate.core.repository;

import org.cs3.cultivate.model.prolog.IPrologQuery;

/**
 * Subscriber of the repository. It reads the results from the query object it subscribed.
 */
public interface ConsumesRepositoryChanges {

	/**
	 * The subscribed query has new results, at subscription and after each refresh.
	 */
	void handleChange(IPrologQuery query);

	/**
	 * The repository was cleared, so results read so far are outdated.
	 */
	void handleOverallInvalidation();

	/**
	 * A refresh of the repository has ended.
	 */
	void refreshComplete();
}
