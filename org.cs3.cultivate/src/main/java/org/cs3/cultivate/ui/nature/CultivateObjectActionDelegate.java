/*
 * Keeps the projects of the latest selection for subclass actions to act on. Each selection change
 * starts a new list and keeps the elements that adapt to a project resource.
 */
package org.cs3.cultivate.ui.nature;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;

/**
 * Base of the actions on the selected projects. Selected Java projects count as their projects.
 */
public abstract class CultivateObjectActionDelegate implements IObjectActionDelegate {

	protected List<IProject> selected = new ArrayList<IProject>();

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// This is a new list rather than a cleared one, so a list a subclass already holds stays
		// as it was; a non-structured selection leaves the new list empty.
		selected = new ArrayList<IProject>();
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		for (Object element : ((IStructuredSelection) selection).toList()) {
			// An element that does not adapt gives null, which fails the project test and is
			// skipped.
			IResource resource = Adapters.adapt(element, IResource.class);
			if (resource instanceof IProject) {
				selected.add((IProject) resource);
			}
		}
	}
}
