package org.cs3.cultivate.nature;

import java.util.List;

import org.cs3.cultivate.model.prolog.IPrologQuery;

/**
 * Runs Prolog queries, and results add to what the repository already holds. In CultivateNature
 * the array form delegates to the list form, and the list and single-query forms are synchronized
 * on the nature, so batches from different threads run one at a time.
 */
public interface IRepositoryExecutor {


	
	
	/**
	 * Run a batch of Prolog queries agains the Repository. This method is
	 * synchronous and will return after all queries have been run.
	 * 
	 * <p>
	 * This method does not do anything fancy. Particularly it does not throw
	 * away any queries that have already been run.
	 * </p>
	 * 
	 * <p>
	 * All results that are requested by this method will be merged into the
	 * repository when proceessing terminates. Thus the repository will contain
	 * the information from the QueryResults for the Prolog-Queries contained in
	 * the given array, as well as all previously executed Queries.
	 * </p>
	 * 
	 * @deprecated Doesn't really make sense...
	 *  
	 */
    @Deprecated
    void execute(IPrologQuery[] cultivateQuery);

	
	
	
	/**
	 * Run a batch of Prolog queries agains the Repository. This method is
	 * synchronous and will return after all queries have been run.
	 * 
	 * <p>
	 * This method does not do anything fancy. Particularly it does not throw
	 * away any queries that have already been run.
	 * </p>
	 * 
	 * <p>
	 * All results that are requested by this method will be merged into the
	 * repository when proceessing terminates. Thus the repository will contain
	 * the information from the QueryResults for the Prolog-Queries contained in
	 * the given list, as well as all previously executed Queries.
	 * </p>
	 *  
	 */
    void execute(List cultivateQueries);
    
    
    
    /**
	 * Run ONE Prolog query against the Repository.
	 * 
	 * @see #execute(IPrologQuery[])
	 *  
	 */
    void execute(IPrologQuery cultivateQuery);
}
