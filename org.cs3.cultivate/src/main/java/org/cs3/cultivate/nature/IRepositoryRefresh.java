package org.cs3.cultivate.nature;

import org.cs3.cultivate.model.prolog.IPrologQuery;

/**
 * In CultivateNature, clear() reconsults conventions.pl, if the project has one, before emptying
 * the repository. allDone() marks the state machine running before notifying of refresh
 * completion.
 */
public interface IRepositoryRefresh {
	
	/**
	 * Get all the queries that had ever been issued against the repository.
	 * 
	 * <p>
	 * <b>Warning:</b> <i>Remember that when you are holding the result of this method,
	 * the Queries and their results that have been issued before are already
	 * in the repository and should be used from there, to keep your system 
	 * synchronized. You can use this result for a one-time consistendy 
	 * check with the repository in contrast to using it for always-on caching.
	 * </i>
	 * </p>
	 * 
	 * @return An iterator containing ALL queries, no matter if they are still
	 *         up to date or not.
	 */
	Iterable<IPrologQuery> allStoredQueries();
	
	/**
	 * Initiates a cleanup for the repository.
	 * This will throw away ALL the information currently found in the repository.
	 * 
	 */
	void clear();
	
	/**
	 * Notifies listeners that an execution has finished.
	 *  
	 */
	void allDone();	

}
