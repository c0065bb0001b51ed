package org.cs3.cultivate.nature;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Nature for one project, joining lifecycle control, query execution, refresh and subscriptions.
 */
public interface ICultivateNature 
extends ILifecycleControl, IRepositoryExecutor, IRepositoryRefresh, IRepositorySubscriptions {


	/**
	 * Obtain an extension from the nature.
	 * 
	 * <p>
	 * This method requires that the nature be initialized (configured) and
	 * started (see {@link #start()}).
	 * <p>
	 * Requesting an extension that doesn't exist will result in an assertion
	 * error.
	 * 
	 * @param key
	 *            The unique identifier of the extension as given in
	 *            plugin.xml.
	 * @return An instance of the requested class.
	 */
	public abstract ICultivateNatureExtension getExtension(String key);

	/**
	 * In CultivateNature, refresh() schedules this job, which is created once on first call.
	 */
	public abstract Job getRepositoryJob();
	
	/**
	 * Issue an update on the current contents of the repository.
	 * This operation is non-blocking. Multiple concurrent calls will be 
	 * merged internally so it's safe to call this method anytime you think its 
	 * required.
	 * 
	 * Registered listeners will eventually be called about changes.
	 */
	public abstract void refresh();
	
	/**
	 * Null until the platform sets the project, and again after deconfigure.
	 */
	public abstract IProject getProject();

}
