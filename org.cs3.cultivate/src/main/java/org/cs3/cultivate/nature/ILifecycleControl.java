package org.cs3.cultivate.nature;

/**
 * Lifecycle of a project's repository. In CultivateNature every method here first creates the
 * state machine if needed, and recover and startAndWait may take a long time. start returns at
 * once, while startAndWait blocks, so poll isRunning after start instead.
 */
public interface ILifecycleControl {


	/**
	 * Request the repository to recover. The recovery may or may not be
	 * successful and/or asynchronous. The caller should provide an exception
	 * from the error concerning the repository, so some basic filtering can be
	 * done.
	 * 
	 * <p><b>Remember:</b>
	 * Like all lifecycle methods, this method may take a long time to complete.
	 * </p>
	 * 
	 * @param ex The exception to consider when recovering.
	 * 
	 */
	void recover(Exception ex);

	/**
	 * Issue a request for startup; this is done in a non blocking manner. You
	 * can check back periodically using the {@link #isRunning()} method. While
	 * you do this you can check the active state transition using the
	 * {@link #getStateDescription()} method.
	 * <p>
	 * <b>Note:</b> If Cultivate is already in a running state, or if there is
	 * an operation pending that leads to a running state, this request will be
	 * ignored.
	 * </p>
	 */
	void start();

	/**
	 * This method is used when the repository must be running before the
	 * caller can continue.
	 * <p>
	 * This can block for a long time, so you can't call this method from the
	 * UI-thread without a job.
	 * </p>
	 * <p>
	 * If cultivate can't be started due to permanent errors, an exception is
	 * thrown. You can catch this exception but should only do so in the
	 * non-UI thread.
	 * </p>
	 * 
	 * @throws CultivateInFailureStateException
	 *             If the repository can't be started.
	 */
	void startAndWait() throws CultivateInFailureStateException;

	/**
	 * obtain a textual description of the repository state. Might be shown on
	 * the status bar or in some cool popup thing.
	 * 
	 * @return A (hopefully) human readable string giving a brief instruction
	 *         what to do or what's going on.
	 */
	String getStateDescription();

	/**
	 * The repository is considered running if all the extensions are running
	 * and the connection is established.
	 * 
	 * @return True if the repository is fully operational.
	 */
	boolean isRunning();

	/**
	 * Listeners get stateChanged whenever the lifecycle state changes.
	 */
	void addLifecycleListener(ILifecycleListener l);

	void removeLifecycleListener(ILifecycleListener l);
}
