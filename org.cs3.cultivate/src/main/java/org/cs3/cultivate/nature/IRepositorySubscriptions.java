package org.cs3.cultivate.nature;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;

/**
 * Consumers are registered under a base query; one consumer may sit under several queries, and
 * unsubscribeAll removes it from all of them.
 */
public interface IRepositorySubscriptions {

	/**
	 * Registers a given {@link ConsumesRepositoryChanges} at
	 * the repository, so it will be notified after every Query
	 * that has influences on the given base query.
	 * 
	 * @param baseQuery The query that serves as key when calling back.
	 * 		All registrations for this query will be note on relevant 
	 * 		changes made.
	 * @param changeConsumer The listener.
	 */
	void subscribe(IPrologQuery baseQuery, ConsumesRepositoryChanges changeConsumer);

	/**
	 * Removes a registration from the registry.
	 * 
	 * @param baseQuery The query that serves as key when calling back.
	 * @param changeConsumer The listener.
	 */
	void unsubscribe(IPrologQuery baseQuery, ConsumesRepositoryChanges changeConsumer);
	
	
	/**
	 * Unregister all registrations of the given listener.
	 * 
	 * @param changeConsumer The listener to be removed.
	 */
	void unsubscribeAll(ConsumesRepositoryChanges changeConsumer);
	
}
