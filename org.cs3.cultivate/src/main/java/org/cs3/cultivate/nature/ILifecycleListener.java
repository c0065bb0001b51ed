package org.cs3.cultivate.nature;

/**
 * Listen to life time events.
 * 
 */
public interface ILifecycleListener {

	/**
	 * A milestone has been reached: the lifecycle state has changed.
	 */
	void stateChanged();

}
