/*
 * Locates the optional conventions.pl file, either as an absolute path under the project location
 * or as a project-relative name for existence checks.
 */
package org.cs3.cultivate.nature.implementation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class Conventions {

	public static final String CONVENTIONS_PL = "conventions.pl";

	public IPath getConventionsPath(IProject project) {

		return project.getLocation().append(CONVENTIONS_PL);
	}

	public IPath getConventionsName() {

		return new Path(CONVENTIONS_PL);
	}
}
