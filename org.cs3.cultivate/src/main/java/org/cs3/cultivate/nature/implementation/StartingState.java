/*
 * Brings cultivate up for the project. It gets the project's Prolog interface, builds a PDT query
 * executor on it and waits for JTransformer facts. It then points the service container's failover
 * executor at the new executor and initialises the nature extensions. A clean run leads to the
 * running state; any exception is stored in the shared data and leads to the failure recovery
 * state, where it decides whether Prolog is restarted.
 */
package org.cs3.cultivate.nature.implementation;

import org.cs3.cultivate.model.prolog.pdtimplementation.DelegatingQueryExecutor;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.pdtimplementation.PDTQueryExecutor;
import org.cs3.cultivate.nature.ICultivateNatureExtension;
import org.cs3.jtransformer.util.JTUtils;
import org.cs3.pl.prolog.PrologInterface;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

class StartingState implements IState {

	public String getDescription() {
		return "Cultivate is starting";
	}

	public IState execute(StateMachineData data, ServiceContainer services) {
		try {
			doExecute(data, services);
			return data.getRunningState();
		} catch (Exception e) {
			data.setException(e);
			return data.getFailureRecoveryState();
		}

	}

	/**
	 * The InterruptedException is rethrown unchecked so that it reaches the catch in execute and
	 * ends in failure recovery like any other startup error.
	 */
	IPrologQueryExecutor createPrologQueryExecutor(PrologInterface prologInterface) {
		try {
			return PDTQueryExecutor.createExecutorAndWaitForStartup(
					prologInterface, 500);
		} catch (InterruptedException e) {
			throw new RuntimeException("PDT prolog interface not started after 5 seconds");
		}

	}

	void doExecute(StateMachineData data,
			ServiceContainer serviceContainer) throws Exception {
		IProgressMonitor monitor = data.getProgressMonitor();

		monitor.subTask("creating query executor");
		IProject project = data.getProject();
		PrologInterface prologInterface = createPrologInterface(project);
		IPrologQueryExecutor facade = createPrologQueryExecutor(prologInterface);
		// adaptor forwarding to the query executor of the prolog interface
		DelegatingQueryExecutor delegatingQueryExecutor = new DelegatingQueryExecutor();
		delegatingQueryExecutor.setDelegate(facade);

		monitor.worked(1);

		monitor.subTask("initiate JTransformer and wait for generating PEF's");
		initiateJTransformerAndWaitForPEFGeneration(project);
		monitor.worked(1);

		monitor.subTask("initializing caches and conventions");
		monitor.worked(1);

		monitor.subTask("adding failover / recovery to query executor");
		DelegatingQueryExecutor executor = serviceContainer
				.getDelegatingQueryExecutor();
		// The container's executor is the failover decorator created by StateMachine; pointing it
		// at the fresh facade makes queries after a restart reach the newly obtained interface.
		executor.setDelegate(facade);
		// only after initialization update the adaptor to forward to the
		// failover executor.
		delegatingQueryExecutor.setDelegate(executor);
		monitor.worked(1);

		monitor.subTask("initializing nature extensions");
		initNatureExtensions(serviceContainer);
		monitor.worked(1);

	}

	protected PrologInterface createPrologInterface(IProject project)
			throws CoreException {
		return JTUtils.getPrologInterface(project);
	}

	/**
	 * Blocks until the listener reports facts for the project; the assert only checks when
	 * assertions are enabled.
	 */
	void initiateJTransformerAndWaitForPEFGeneration(IProject project) {
		assert (project != null);
		FactBaseUpdatedListener.waitForFactsForProject(project);
		return;
	}

	/**
	 * An extension whose init throws a RuntimeException is printed and skipped, so it neither
	 * fails the start nor stops the remaining extensions.
	 */
	void initNatureExtensions(ServiceContainer sc) {
		for (ICultivateNatureExtension extension : sc.getNatureExtensions()) {
			try {
				extension.init(sc.getNature());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

}
