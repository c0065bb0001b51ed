/*
 * Stand-in for the Prolog interface library: its plug-in, holding the registry of PrologInterfaces.
 * Without OSGi (plain JUnit) getDefault() creates the instance itself.
 */
package org.cs3.pdt.runtime;

import org.eclipse.core.runtime.Plugin;

public class PrologRuntimePlugin extends Plugin {
	private static PrologRuntimePlugin plugin;
	private PrologInterfaceRegistry registry = new PrologInterfaceRegistry();

	public PrologRuntimePlugin() {
		plugin = this;
	}

	public static synchronized PrologRuntimePlugin getDefault() {
		if (plugin == null) {
			new PrologRuntimePlugin();
		}
		return plugin;
	}

	public PrologInterfaceRegistry getPrologInterfaceRegistry() {
		return registry;
	}
}
