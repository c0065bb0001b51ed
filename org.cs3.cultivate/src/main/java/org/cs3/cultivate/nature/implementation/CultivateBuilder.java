package org.cs3.cultivate.nature.implementation;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The builder CultivateNature puts into the build spec. The fact base is regenerated after each
 * build and FactBaseUpdatedListener then refreshes the nature, so the builder has nothing to do.
 */
public class CultivateBuilder extends IncrementalProjectBuilder {

	@Override
	protected IProject[] build(int kind, Map<String, String> args, IProgressMonitor monitor) {
		return null;
	}
}
