/*
 * Stand-in for the Prolog interface library: the PrologInterfaces by key. Each is started on first
 * request, with the Prolog files and LifeCycleHooks contributed to the extension point
 * org.cs3.pdt.runtime.startup, and kept until it is removed.
 */
package org.cs3.pdt.runtime;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cs3.pl.prolog.LifeCycleHook;
import org.cs3.pl.prolog.PrologInterface;
import org.cs3.pl.prolog.PrologInterfaceException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class PrologInterfaceRegistry {
	private static final String EXTENSION_POINT = "org.cs3.pdt.runtime.startup";
	private Map<String, PrologInterface> prologInterfaces = new HashMap<String, PrologInterface>();

	public synchronized PrologInterface getPrologInterface(String key)
			throws PrologInterfaceException {
		PrologInterface pif = prologInterfaces.get(key);
		if (pif == null) {
			pif = new PrologInterface();
			// Registered before the start, so that the hooks find it under its key.
			prologInterfaces.put(key, pif);
			List<String> files = new ArrayList<String>();
			List<LifeCycleHook> hooks = new ArrayList<LifeCycleHook>();
			readContributions(files, hooks);
			pif.start(files, hooks);
		}
		return pif;
	}

	/**
	 * Returns the key of a registered PrologInterface, null for any other.
	 */
	public synchronized String getKey(PrologInterface pif) {
		for (Map.Entry<String, PrologInterface> entry : prologInterfaces.entrySet()) {
			if (entry.getValue() == pif) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Ends the process of the key's PrologInterface; the next request starts a new one.
	 */
	public synchronized void removePrologInterface(String key) {
		PrologInterface pif = prologInterfaces.remove(key);
		if (pif != null) {
			pif.stop();
		}
	}

	/**
	 * Reads the contributions, if there is an extension registry (there is none in plain JUnit).
	 */
	private void readContributions(List<String> files, List<LifeCycleHook> hooks)
			throws PrologInterfaceException {
		IExtensionRegistry extensions = Platform.getExtensionRegistry();
		if (extensions == null) {
			return;
		}
		try {
			for (IConfigurationElement element : extensions
					.getConfigurationElementsFor(EXTENSION_POINT)) {
				if (element.getName().equals("hook")) {
					hooks.add((LifeCycleHook) element.createExecutableExtension("class"));
				} else {
					// The file's whole folder is resolved (extracted from a jar), so that the file can
					// load the files beside it.
					IPath path = new Path(element.getAttribute("file"));
					URL folder = FileLocator.toFileURL(FileLocator.find(
							Platform.getBundle(element.getContributor().getName()),
							path.removeLastSegments(1).addTrailingSeparator(), null));
					files.add(new File(folder.getPath(), path.lastSegment()).getPath());
				}
			}
		} catch (CoreException | IOException e) {
			throw new PrologInterfaceException("Could not read " + EXTENSION_POINT, e);
		}
	}
}
