/*
 * Decides where the state machine goes after a failed start or a recovery request. Each pass
 * counts one more failure and clears the stored exception, and once the count reaches the
 * configured maximum it hands over to the failure state. Otherwise, if the innermost cause of the
 * stored exception looks like a lost Prolog connection, the project's Prolog interface is dropped
 * from the registry before retrying from the starting state. If dropping it throws, it gives up to
 * the failure state.
 */
package org.cs3.cultivate.nature.implementation;

import java.net.ConnectException;
import java.net.SocketException;

import org.cs3.jtransformer.util.JTUtils;
import org.cs3.pdt.runtime.PrologInterfaceRegistry;
import org.cs3.pdt.runtime.PrologRuntimePlugin;
import org.cs3.pl.prolog.PrologException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

final class FailureRecoveryState implements IState {

	private static final String ERR_MSG_1 = "Failed to start server. Process exited with err code 129";

	public IState execute(StateMachineData data, ServiceContainer services) {
		Exception ex = data.getException();
		// With the maximum of 5 set by StateMachine, the first failure gives a count of 1 and the
		// fifth gives 5, which ends recovery, so at most four retries follow one successful start.
		int failureCount = data.getFailureCount() +1;
		data.setException(null);
		data.setFailureCount(failureCount);
		if (failureCount >= data.getMaxFailureCount()) {
			return data.getFailureState();
		}
		if (isPrologConnectionFailure(ex)) {
			try {
				restartProlog(data.getProgressMonitor(), data.getProject());
			} catch (Exception e) {
				return data.getFailureState();
			}
		}
		return data.getStartingState();
	}

	public String getDescription() {
		return "cultivate is in failure recovery state";
	}

	/**
	 * Walks getCause until it is null; an exception without a cause is its own root.
	 */
	private Throwable getRootCause(Throwable e){
		Throwable rootCause = e;
		while(rootCause.getCause()!=null){
			rootCause = rootCause.getCause();
		}
		return rootCause;
		
	}
	/**
	 * Any other root cause still retries from the starting state, only without touching the Prolog
	 * registry.
	 */
	private boolean isPrologConnectionFailure(Exception ex) {
		Throwable rootCause = getRootCause(ex);
		if (rootCause instanceof PrologException
				|| rootCause instanceof ConnectException
				|| rootCause instanceof SocketException
				|| ERR_MSG_1.equals(rootCause.getMessage())) {
			return true;
		}
		return false;
	}

	/**
	 * Exceptions escape to execute, which treats them as a failed recovery.
	 */
	private void restartProlog(IProgressMonitor monitor, IProject project)
			throws Exception {
		monitor.beginTask("shuting down prolog...", IProgressMonitor.UNKNOWN);
		PrologInterfaceRegistry registry = PrologRuntimePlugin.getDefault()
				.getPrologInterfaceRegistry();
		String factbaseName = JTUtils.getFactbaseNameForPrologInterface(JTUtils
				.getPrologInterface(project));
		registry.removePrologInterface(factbaseName);

	}

}
