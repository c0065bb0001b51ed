package org.cs3.cultivate.nature.implementation;

import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds one instance of each state, plus the data the states share during a run.
 */
class StateMachineData {

	private final IState startingState;
	private final IState runningState;
	private final IState failureRecoveryState;
	private final IState failureState;
	private final IState inactiveState;


	/**
	 * the exception on which we are supposed to recover from, null if nothing
	 * happened so far.
	 */
	private Exception exception;


	/**
	 * the number of failed attempts at recovering since the last successful
	 * start.
	 */
	private int failureCount;

	/**
	 * Number of failed starts in a row that ends in the failure state. StateMachine passes 5.
	 */
	private final int maxFailureCount;

	/**
	 * a handle to the progress monitor so its visible to the states
	 */
	private IProgressMonitor progressMonitor;

	private final IRepositoryExecutor repositoryFacade;
	private IProject project;

	/**
	 * The states are created per data object, so each StateMachine compares against its own
	 * instances.
	 */
	public StateMachineData(int maxFailureCount,IRepositoryExecutor repository) {
		startingState = new StartingState();
		runningState = new RunningState();
		failureRecoveryState = new FailureRecoveryState();
		failureState = new FailureState();
		inactiveState = new InactiveState();
		this.maxFailureCount = maxFailureCount;
		this.repositoryFacade = repository;
	}
	

	/**
	 * @return Returns the exception.
	 */
	protected Exception getException() {
		return exception;
	}

	/**
	 * @return Returns the failureCount.
	 */
	protected int getFailureCount() {
		return failureCount;
	}

	/**
	 * @return Returns the failure recovery state.
	 */
	public IState getFailureRecoveryState() {
		return failureRecoveryState;
	}

	/**
	 * @return Returns the failure state.
	 */
	public IState getFailureState() {
		return failureState;
	}

	/**
	 * @return Returns the inactive state.
	 */
	public IState getInactiveState() {
		return inactiveState;
	}

	/**
	 * @return Returns the maxFailureCount.
	 */
	protected int getMaxFailureCount() {
		return maxFailureCount;
	}

	/**
	 * @return Returns the progressMonitor.
	 */
	protected IProgressMonitor getProgressMonitor() {
		// Null until the initializer job sets it in run. The states use it without checking.
		return progressMonitor;
	}

	/**
	 * @return Returns the running state.
	 */
	public IState getRunningState() {
		return runningState;
	}

	/**
	 * @return Returns the starting state.
	 */
	public IState getStartingState() {
		return startingState;
	}

	/**
	 * @param exception
	 *            The exception to set.
	 */
	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * @param failureCount
	 *            The failureCount to set.
	 */
	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}

	/**
	 * @param progressMonitor
	 *            The progressMonitor to set.
	 */
	protected void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}


	/**
	 * @return Returns the repository.
	 */
	public IRepositoryExecutor getQueryRepository() {
		return repositoryFacade;
	}


	public IProject getProject() {
		return project;
	}
	public void setProject(IProject project){
		this.project =project;
	}

}
