/*
 * An Eclipse project nature that adds and removes the Cultivate builder in the project's build
 * spec, loads nature extensions from the extension registry, and forwards lifecycle calls to a
 * StateMachine and query, subscription and clear calls to a Repository. Lifecycle methods first
 * call initIfRequired, which loads the extensions once and builds the state machine from them. The
 * repository is created on first use from the machine's query executor, so that first use blocks
 * in startAndWait until Cultivate runs. Refreshes go through one RepositoryJob wrapped in an
 * AbortingJobRestarter, created on first request.
 */
package org.cs3.cultivate.nature.implementation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.core.repository.Repository;
import org.cs3.cultivate.core.repository.RepositoryJob;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.nature.CultivateInFailureStateException;
import org.cs3.cultivate.nature.ICultivateConstants;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.ICultivateNatureExtension;
import org.cs3.cultivate.nature.ILifecycleListener;
import org.cs3.cultivate.util.concurrent.AbortingJobRestarter;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;

public class CultivateNature implements ICultivateNature, ICultivateConstants,
		IProjectNature {

	/**
	 * Guards initIfRequired so extensions and the state machine are set up once; nothing sets it
	 * back to false, deconfigure included.
	 */
	private boolean initialized = false;

	/**
	 * Built by initIfRequired from the project, the extension instances and this nature; it
	 * supplies the lifecycle state and the query executor.
	 */
	private StateMachine machine;

	/**
	 * Created by getRepository on first use and null until then.
	 */
	private Repository repository;

	/**
	 * Maps each extension's "key" attribute to its instance; null until initializeNatureExtensions
	 * runs and again after deconfigure.
	 */
	private Map natureExtensions;

	private IProject project;

	/**
	 * Wrapper around updatingJob; both are created together in getRepositoryJob and reused
	 * afterwards.
	 */
	private Job repositoryJob;

	private RepositoryJob updatingJob;

	private Conventions conventions = new Conventions();

	@Override
	public void addLifecycleListener(ILifecycleListener l) {
		initIfRequired();
		machine.addLifecycleListener(l);
	}

	/**
	 * Returns a new array one longer than commands with command at the end, e.g. two builders in
	 * gives three out; the input array is not changed.
	 */
	private ICommand[] appendCommandTo(ICommand[] commands, ICommand command) {
		ICommand[] newCommands = new ICommand[commands.length + 1];
		System.arraycopy(commands, 0, newCommands, 0, commands.length);
		newCommands[newCommands.length - 1] = command;
		return newCommands;
	}

	/**
	 * If the builder is already listed this returns early, so the extensions are configured only
	 * when the builder is newly added.
	 */
	public void configure() throws CoreException {
		IProjectDescription description = getProject().getDescription();
		ICommand[] commands = description.getBuildSpec();
		if (containsCultivateBuilder(commands)) {
			return;
		}
		ICommand command = createBuilderCommand(description);
		ICommand[] newCommands = appendCommandTo(commands, command);
		description.setBuildSpec(newCommands);
		// The edited description must be written back to the project; until then the new build
		// spec exists only in the local copy.
		getProject().setDescription(description, null);

		configureNatureExtensions();
	}

	/**
	 * Each extension is configured in its own try, so a RuntimeException from one is printed and
	 * the remaining extensions still run.
	 */
	private void configureNatureExtensions() {
		initializeNatureExtensions();
		for (Iterator it = natureExtensions.values().iterator(); it.hasNext();) {
			ICultivateNatureExtension extension = (ICultivateNatureExtension) it
					.next();
			try {
				extension.configure(this);
			} catch (RuntimeException e) {
				// TODO: this should go into a user feedback thing.
				e.printStackTrace();
			}
		}

	}

	private boolean containsCultivateBuilder(ICommand[] commands) {
		for (int i = 0; i < commands.length; i++) {
			ICommand command = commands[i];
			if (CULTIVATE_BUILDER_ID.equals(command.getBuilderName())) {
				return true;
			}
		}
		return false;
	}

	private ICommand createBuilderCommand(IProjectDescription description) {

		ICommand command = description.newCommand();
		command.setBuilderName(CULTIVATE_BUILDER_ID);
		return command;

	}

	/**
	 * Extensions are deconfigured before the builder is removed, and the project and machine are
	 * dropped last; initIfRequired first makes sure the extension map exists for the loop.
	 */
	public void deconfigure() throws CoreException {
		initIfRequired();
		deconfigureNatureExtensions();
		removeBuilder();
		project = null;
		machine = null;
	}

	private void deconfigureNatureExtensions() {
		for (Iterator it = natureExtensions.values().iterator(); it.hasNext();) {
			ICultivateNatureExtension extension = (ICultivateNatureExtension) it
					.next();
			try {
				extension.deconfigure(this);
			} catch (RuntimeException e) {
				// TODO: this should go into a user feedback thing.
				e.printStackTrace();
			}
		}
		// With the map null, a later initializeNatureExtensions call reads the registry again.
		natureExtensions = null;

	}

	@Override
	public void execute(IPrologQuery[] cultivateQuery) {
		// The array is viewed as a list so it goes through the synchronized list overload.
		execute(Arrays.asList(cultivateQuery));
	}

	@Override
	public synchronized void execute(List cultivateQueries) {
		getRepository().execute(cultivateQueries);
	}

	@Override
	public synchronized void execute(IPrologQuery cultivateQuery) {
		getRepository().execute(cultivateQuery);
	}
	
	
	
	/**
	 * Both steps go through getRepository, so the first call may block until Cultivate is running;
	 * conventions.pl is reconsulted before the repository contents are discarded.
	 */
	@Override
	public void clear() {
		initIfRequired();
		tryConsultingConventions();
		getRepository().clear();
	}

	private void tryConsultingConventions() {

		// Existence is checked with the project-relative name, while the reconsult gets the
		// absolute path under the project location.
		if (getProject().exists(conventions.getConventionsName())) {
			// reconsult in case conventions.pl has changed
			getRepository().reconsult(conventions.getConventionsPath(getProject()));
		}
	}

	/**
	 * Marks the state machine as running and notifies the repository that
	 * the refresh has completed.
	 */
	@Override
	public void allDone() {
		// machine is null after deconfigure, so the check lets the completion notice still reach
		// the repository.
		if (machine != null) {
			machine.runningNow();
		}
		getRepository().notifyRefreshCompletion();
	}

	/**
	 * Query the repository for all queries that have been run so far.
	 */
	@Override
	public Iterable<IPrologQuery> allStoredQueries() {
		return getRepository().allStoredQueries();
	}

	/**
	 * 
	 * This method requires that the nature be initialized (see
	 * {@link #configure()} and started (see {@link #start()}.
	 * 
	 * Requesting an existing extension that is registered at the
	 * extensionpoint. asserts on failure
	 */
	@Override
	public ICultivateNatureExtension getExtension(String key) {
		// These checks only act with assertions enabled; otherwise a missing key returns null, and
		// after deconfigure the null map throws a NullPointerException.
		assert isRunning();
		assert key != null;
		assert natureExtensions.get(key) != null;
		return (ICultivateNatureExtension) natureExtensions.get(key);
	}

	@Override
	public IProject getProject() {
		return project;
	}

	/**
	 * Blocks in startAndWait so the executor comes from a running machine; a failed start surfaces
	 * as CultivateInFailureStateException.
	 */
	private IPrologQueryExecutor getQueryExecutor() throws CultivateInFailureStateException {
		startAndWait();
		return this.machine.getServiceContainer().getQueryExecutor();
	}

	@Override
	public String getStateDescription() {
		initIfRequired();
		return machine.getStateDescription();
	}

	/**
	 * Instantiates the class named by the "class" attribute and stores it under the "key"
	 * attribute; a CoreException is logged and that element is skipped, and a repeated key
	 * replaces the earlier instance.
	 */
	private void initConfigurationElement(
			IConfigurationElement configurationElement) {
		try {
			ICultivateNatureExtension extension = (ICultivateNatureExtension) configurationElement
					.createExecutableExtension("class");
			String key = configurationElement.getAttribute("key");
			natureExtensions.put(key, extension);
		} catch (CoreException e) {
			Logger.log(e);
		}
	}

	/**
	 * Reads the registry only while the map is null; being synchronized, concurrent callers cannot
	 * both build it.
	 */
	private synchronized void initializeNatureExtensions() {
		if (natureExtensions != null) {
			return;
		}
		IConfigurationElement[] elements = Platform.getExtensionRegistry()
				.getConfigurationElementsFor(CULTIVATE_NATURE_EXTENSION);

		natureExtensions = new HashMap();
		for (int i = 0; i < elements.length; i++) {
			initConfigurationElement(elements[i]);
		}

	}

	/**
	 * Extensions are loaded before the machine is created because the machine receives their
	 * instances.
	 */
	private synchronized void initIfRequired() {
		if (initialized) {
			return;
		}
		initializeNatureExtensions();
		initialized = true;
		// The project is read at this moment, so a project set after the first initialization is
		// not passed to the machine.
		machine = new StateMachine(getProject(), natureExtensions.values(), this);
	}

	@Override
	public boolean isRunning() {
		initIfRequired();
		return machine.isRunning();
	}

	/**
	 * Request the repository to recover. The recovery may or may not be
	 * successful and/or asynchronous. The caller should provide an exception
	 * from the error concerning the repository, so some basic filtering can be
	 * done.
	 * 
	 * @param ex
	 *            The exception to consider when recovering.
	 */
	@Override
	public void recover(Exception ex) {
		initIfRequired();
		machine.recover(ex);
	}

	/**
	 * Removes the first Cultivate builder by copying around its index, e.g. [A, C, B] with C at
	 * index 1 becomes [A, B], writes the result back and stops; without a match the description
	 * stays unchanged.
	 */
	private void removeBuilder() throws CoreException {
		IProjectDescription description = getProject().getDescription();
		ICommand[] commands = description.getBuildSpec();
		for (int i = 0; i < commands.length; i++) {
			ICommand command = commands[i];
			if (command.getBuilderName().equals(CULTIVATE_BUILDER_ID)) {
				ICommand[] newCommands = new ICommand[commands.length - 1];
				System.arraycopy(commands, 0, newCommands, 0, i);
				System.arraycopy(commands, i + 1, newCommands, i, commands.length
						- i - 1);
				description.setBuildSpec(newCommands);
				getProject().setDescription(description, null);
				return;
			}
		}

	}

	@Override
	public void removeLifecycleListener(ILifecycleListener l) {
		initIfRequired();
		machine.removeLifecycleListener(l);

	}

	public void setExecutor(Executor executor) {
		initIfRequired();
	}

	/**
	 * Stores the project that getProject returns and that initialization and the repository job
	 * read.
	 */
	public void setProject(IProject project) {
		this.project = project;
	}

	@Override
	public void start() {
		initIfRequired();
		machine.start();

	}

	@Override
	public void startAndWait() throws CultivateInFailureStateException {
		initIfRequired();
		machine.startAndWait();

	}

	@Override
	public void refresh() {
		// Schedules the job from getRepositoryJob, creating it on first use, and returns without
		// waiting for it.
		getRepositoryJob().schedule();
	}

	/**
	 * The first call blocks until running and may throw CultivateInFailureStateException;
	 * repository then stays null, so the next call tries again.
	 */
	public Repository getRepository() {
		if(repository==null){
			repository=new Repository(getQueryExecutor());
		}
		assert repository != null;
		return repository;
	}

	@Override
	public Job getRepositoryJob() {
		if (repositoryJob == null) {
			// The job name includes the project name, so a project must be set by the first call;
			// only the AbortingJobRestarter wrapper is handed out.
			updatingJob = new RepositoryJob("Repository Update ("+getProject().getName()+")", this,this);

			repositoryJob = new AbortingJobRestarter(updatingJob);
			
		}
		return repositoryJob;
	}

	@Override
	public void subscribe(IPrologQuery baseQuery,
			ConsumesRepositoryChanges changeConsumer) {
		// Goes through getRepository, so it may block until Cultivate is running.
		getRepository().subscribe(baseQuery, changeConsumer);
	}

	@Override
	public void unsubscribe(IPrologQuery baseQuery,
			ConsumesRepositoryChanges changeConsumer) {
		getRepository().unsubscribe(baseQuery, changeConsumer);
	}

	@Override
	public void unsubscribeAll(ConsumesRepositoryChanges changeConsumer) {
		getRepository().unsubscribeAll(changeConsumer);
	}

}
