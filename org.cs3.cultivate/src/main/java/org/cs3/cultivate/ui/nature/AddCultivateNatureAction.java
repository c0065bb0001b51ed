/*
 * Workbench action that turns on the cultivate nature for each project in the selection held by
 * the superclass.
 */
package org.cs3.cultivate.ui.nature;

import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.util.CollectionsUtil;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * A simple action that adds the cultivate nature to all selected {@link IProject}s.
 * 
 */
public class AddCultivateNatureAction  extends CultivateObjectActionDelegate {

	@Override
	public void run(IAction action) {
		for (IProject proj : CollectionsUtil.iterable(selected.iterator())) {
			// Each project is handled on its own, so a failure is logged and the loop moves on to
			// the next project.
			try {
				CultivateNatureUtil.enableCultivateNature(proj);
			} catch (CoreException e) {
				Logger.error("error changing cultivate nature", e);
			}
		}
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

}
