/*
 * Drives the cultivate lifecycle of one project as a chain of IState objects run inside an Eclipse
 * Job. Each job run starts at the current state and executes states until one returns itself, as
 * running and failure do. Every change is announced to listeners on a separate thread. A latch
 * lets startAndWait block until a run settles; recover resets it, switches to failure recovery and
 * reschedules the job. The machine is also the lifecycle control of the failover query executor in
 * the service container, so query failures feed back into recover and isRunning gates every query.
 */
package org.cs3.cultivate.nature.implementation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.cs3.cultivate.compability.java5.CountDownLatch;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.CultivateInFailureStateException;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.ILifecycleControl;
import org.cs3.cultivate.nature.ILifecycleListener;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class StateMachine implements ILifecycleControl {

	private Job initializerJob;

	/**
	 * Counted down when a job run settles and reset by recover, so waiters block again until the
	 * recovery run ends.
	 */
	private CountDownLatch stateTransitionsCompletedLatch = new CountDownLatch(1);

	/**
	 * The synchronized wrapper lets listeners be added and removed from any thread while
	 * fireStateChange takes snapshots.
	 */
	private List listeners = Collections.synchronizedList(new ArrayList());
	private ServiceContainer serviceContainer;
	private final StateMachineData data;

	private IState currentState;
	private final ICultivateNature cultivateNature; 

	public StateMachine(IProject project,Collection natureExtensions,ICultivateNature nature) {
		assert natureExtensions != null;
		assert nature!= null;
		this.cultivateNature= nature;
		// A maximum of 5 means the fifth failure in a row, counted in FailureRecoveryState, ends
		// in the failure state. The repository executor forwards all three execute forms to the
		// nature.
		data = new StateMachineData(5,new IRepositoryExecutor(){

			public void execute(IPrologQuery[] queries) {
				StateMachine.this.cultivateNature.execute(queries);
				
			}

			public void execute(List queries) {
				StateMachine.this.cultivateNature.execute(queries);
				
			}

			public void execute(IPrologQuery query) {
				StateMachine.this.cultivateNature.execute(query);
				
			}
			
		});
		data.setProject(project);
		serviceContainer = new ServiceContainer();

		// The decorator gets this machine, so every query checks isRunning and runtime failures
		// call recover.
		serviceContainer.setQueryExecutor(new PrologFailoverQueryExecutorDecorator(this));
		serviceContainer.setNature(nature);
		serviceContainer.setNatureExtensions(natureExtensions);

		initializerJob = new Job("starting cultivate") {
			protected IStatus run(IProgressMonitor monitor) {
				data.setProgressMonitor(monitor);
				// A run starts from whatever is current: inactive on the first start, failure
				// recovery after recover, or running or failure when nothing changed.
				IState newState = currentState;
				IState executedState;
				// run the states until one returns itself
				do {
					executedState = newState;
					// The state is published before it executes, so descriptions and listeners see
					// the state that is working.
					setState(executedState);
					newState = executedState.execute(data, serviceContainer);
				} while (newState != executedState);
				// Counted down however the loop ended, so waiters wake even on failure; unless a
				// recovery has set another state meanwhile, whose run of this job counts down.
				synchronized (StateMachine.this) {
					if (currentState == newState) {
						stateTransitionsCompletedLatch.countDown();
					}
				}
				return Status.OK_STATUS;
			}
		};
		// Set after the job is built; the job only reads currentState when it actually runs.
		currentState = data.getInactiveState();
		
		
	}

	/* (non-Javadoc)
	 * @see org.cs3.cultivate.nature.ILifecycleControl#addLifecycleListener(org.cs3.cultivate.nature.ILifecycleListener)
	 */
	public void addLifecycleListener(ILifecycleListener l) {
		listeners.add(l);
	}

	/**
	 * 
	 * @see org.cs3.cultivate.nature.ILifecycleControl#getStateDescription()
	 */
	public synchronized String getStateDescription() {
		return currentState.getDescription();
	}

	/**
	 * 
	 * @return true if the current state is "running". false otherwise.
	 * @see org.cs3.cultivate.nature.ILifecycleControl#isRunning()
	 */
	public synchronized boolean isRunning() {
		if (currentState == data.getRunningState()) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see org.cs3.cultivate.nature.ILifecycleControl#recover(java.lang.Exception)
	 */
	public synchronized void recover(Exception ex) {
		// Only a running machine recovers; while starting, recovering or failed, the call does
		// nothing.
		if (!isRunning()) {
			return;
		}
		// Resetting first makes a startAndWait that arrives after this call wait for the new run
		// instead of returning on the old count.
		stateTransitionsCompletedLatch.reset();
		data.setException(ex);
		setState(data.getFailureRecoveryState());
		start();
	}

	/* (non-Javadoc)
	 * @see org.cs3.cultivate.nature.ILifecycleControl#removeLifecycleListener(org.cs3.cultivate.nature.ILifecycleListener)
	 */
	public void removeLifecycleListener(ILifecycleListener l) {
		listeners.remove(l);
	}

	/* (non-Javadoc)
	 * @see org.cs3.cultivate.nature.ILifecycleControl#start()
	 */
	public void start() {
		// Only queues the job; the state loop runs on a job worker thread.
		initializerJob.schedule();
	}

	/* (non-Javadoc)
	 * @see org.cs3.cultivate.nature.ILifecycleControl#startAndWait()
	 */
	public void startAndWait() throws CultivateInFailureStateException {
		if (isRunning()) {
			return;
		}
		start();
		stateTransitionsCompletedLatch.await();
		// After the wait, any state other than running, usually the failure state after repeated
		// failures, is reported as an exception.
		if (!isRunning()) {
			throw new CultivateInFailureStateException(
					"unable to restart cultivate");
		}

	}

	/**
	 * Switches straight to running without executing any state or touching the latch or failure
	 * count.
	 */
	public void runningNow() {
		setState(data.getRunningState());
	}
	
	public ServiceContainer getServiceContainer(){
		return serviceContainer;
	}

	/**
	 * Listeners are called on a new thread from a snapshot, so stateChanged runs without the
	 * machine's lock and must ask for the state itself. Threads from successive changes are not
	 * ordered against each other.
	 */
	private void fireStateChange() {
		final List copiedListerns = new ArrayList(listeners);
		new Thread(new Runnable() {
			public void run() {
				for (Iterator it = copiedListerns.iterator(); it.hasNext();) {
					ILifecycleListener l = (ILifecycleListener) it.next();
					l.stateChanged();
				}
			}

		}).start();
	}

	/**
	 * Setting the state that is already current sends no notification.
	 */
	private synchronized void setState(IState newState) {
		if (currentState != newState) {
			currentState = newState;
			fireStateChange();
		}
	}

	
}
