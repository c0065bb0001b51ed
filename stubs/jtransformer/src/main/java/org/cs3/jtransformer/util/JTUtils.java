/*
 * Stand-in for the fact-base library: a project's fact base is the PrologInterface registered under
 * the project's name. Its facts are generated on first request and again after each build that
 * changed the project's Java sources; each time the listeners of the extension point
 * org.cs3.jtransformer.projectListener are told.
 */
package org.cs3.jtransformer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cs3.jtransformer.JTransformerProjectEvent;
import org.cs3.jtransformer.JTransformerProjectListener;
import org.cs3.pdt.runtime.PrologRuntimePlugin;
import org.cs3.pl.prolog.PrologInterface;
import org.cs3.pl.prolog.PrologInterfaceException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.JavaCore;

public class JTUtils {

	private static final String LISTENER_POINT = "org.cs3.jtransformer.projectListener";

	/** The fact bases kept: each key with the PrologInterface its facts were loaded into. */
	private static final Map<String, PrologInterface> factBases = new ConcurrentHashMap<String, PrologInterface>();
	private static final Map<String, Job> updates = new HashMap<String, Job>();
	private static List<JTransformerProjectListener> listeners;

	private static final IResourceChangeListener BUILD_LISTENER = new IResourceChangeListener() {
		public void resourceChanged(IResourceChangeEvent event) {
			for (IResourceDelta delta : event.getDelta().getAffectedChildren()) {
				IProject project = (IProject) delta.getResource();
				if (factBases.containsKey(project.getName()) && project.isOpen() && changesJava(delta)) {
					getUpdateJob(project).schedule();
				}
			}
		}
	};

	/**
	 * The project's fact base, its facts generated first if it does not hold them (the first time,
	 * or after the registry removed it).
	 */
	public static PrologInterface getPrologInterface(IProject project) throws CoreException {
		return update(project, false);
	}

	public static PrologInterface getPrologInterface(String key) throws PrologInterfaceException {
		return PrologRuntimePlugin.getDefault().getPrologInterfaceRegistry().getPrologInterface(key);
	}

	public static String getFactbaseNameForPrologInterface(PrologInterface pif) {
		return PrologRuntimePlugin.getDefault().getPrologInterfaceRegistry().getKey(pif);
	}

	public static List<String> getPrologInterfaceKeysWithJTransformerSubscription() throws CoreException {
		return new ArrayList<String>(factBases.keySet());
	}

	/**
	 * Loads the project's facts into its PrologInterface, unless it holds them and always is false,
	 * and then tells the listeners.
	 */
	private static PrologInterface update(IProject project, boolean always) throws CoreException {
		PrologInterface pif;
		synchronized (factBases) {
			if (factBases.isEmpty()) {
				ResourcesPlugin.getWorkspace().addResourceChangeListener(BUILD_LISTENER,
						IResourceChangeEvent.POST_BUILD);
			}
			try {
				pif = getPrologInterface(project.getName());
				if (!always && factBases.get(project.getName()) == pif) {
					return pif;
				}
				FactGenerator.loadFacts(pif, JavaCore.create(project));
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, "org.cs3.jtransformer",
						"Could not load the facts of " + project.getName(), e));
			}
			factBases.put(project.getName(), pif);
		}
		JTransformerProjectEvent event = new JTransformerProjectEvent(project);
		for (JTransformerProjectListener listener : getListeners()) {
			listener.factBaseUpdated(event);
		}
		return pif;
	}

	private static synchronized List<JTransformerProjectListener> getListeners() throws CoreException {
		if (listeners == null) {
			List<JTransformerProjectListener> contributed = new ArrayList<JTransformerProjectListener>();
			for (IConfigurationElement element : Platform.getExtensionRegistry()
					.getConfigurationElementsFor(LISTENER_POINT)) {
				contributed.add((JTransformerProjectListener) element.createExecutableExtension("class"));
			}
			listeners = contributed;
		}
		return listeners;
	}

	/**
	 * Whether a .java file was added, removed or changed in content.
	 */
	private static boolean changesJava(IResourceDelta projectDelta) {
		final boolean[] found = { false };
		try {
			projectDelta.accept(new IResourceDeltaVisitor() {
				public boolean visit(IResourceDelta delta) {
					found[0] |= "java".equals(delta.getResource().getFileExtension())
							&& (delta.getKind() != IResourceDelta.CHANGED || (delta.getFlags() & IResourceDelta.CONTENT) != 0);
					return !found[0];
				}
			});
		} catch (CoreException e) {
			return true;
		}
		return found[0];
	}

	/**
	 * One job per project, so that changes made while it runs schedule one more run.
	 */
	private static Job getUpdateJob(final IProject project) {
		synchronized (updates) {
			Job job = updates.get(project.getName());
			if (job == null) {
				job = new Job("Updating the facts of " + project.getName()) {
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						try {
							update(project, true);
							return Status.OK_STATUS;
						} catch (CoreException e) {
							return e.getStatus();
						}
					}
				};
				updates.put(project.getName(), job);
			}
			return job;
		}
	}
}
