package org.cs3.cultivate.nature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;

/**
 * Helpers around the Cultivate nature of a project. A null or closed project has no nature.
 */
public final class CultivateNatureUtil {

	private CultivateNatureUtil() {
	}

	public static boolean hasCultivateNature(IProject project) {
		try {
			return project != null && project.isOpen()
					&& project.hasNature(ICultivateConstants.CULTIVATE_NATURE_ID);
		} catch (CoreException e) {
			Logger.log(e);
			return false;
		}
	}

	/**
	 * Null when the project has no Cultivate nature.
	 */
	public static ICultivateNature getCultivateNature(IProject project) {
		if (!hasCultivateNature(project)) {
			return null;
		}
		try {
			return (ICultivateNature) project.getNature(ICultivateConstants.CULTIVATE_NATURE_ID);
		} catch (CoreException e) {
			Logger.log(e);
			return null;
		}
	}

	public static void enableCultivateNature(IProject project) throws CoreException {
		setCultivateNature(project, true);
	}

	public static void disableCultivateNature(IProject project) throws CoreException {
		setCultivateNature(project, false);
	}

	/**
	 * Writing the description makes the platform configure or deconfigure the nature. A project
	 * already in the wanted state is left alone.
	 */
	private static void setCultivateNature(IProject project, boolean enabled) throws CoreException {
		if (hasCultivateNature(project) == enabled) {
			return;
		}
		IProjectDescription description = project.getDescription();
		List<String> natures = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
		if (enabled) {
			natures.add(ICultivateConstants.CULTIVATE_NATURE_ID);
		} else {
			natures.remove(ICultivateConstants.CULTIVATE_NATURE_ID);
		}
		description.setNatureIds(natures.toArray(new String[natures.size()]));
		project.setDescription(description, null);
	}
}
