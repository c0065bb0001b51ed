/*
 * Stand-in for the fact-base library: what a JTransformerProjectListener is told.
 */
package org.cs3.jtransformer;

import java.util.EventObject;

import org.eclipse.core.resources.IProject;

public class JTransformerProjectEvent extends EventObject {

	/**
	 * The source is the project whose facts changed.
	 */
	public JTransformerProjectEvent(IProject project) {
		super(project);
	}
}
