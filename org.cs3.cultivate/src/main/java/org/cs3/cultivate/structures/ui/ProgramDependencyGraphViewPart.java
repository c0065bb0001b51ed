/*
 * Defines a diagram view tied to the JDT method element kind whose single configuration is a
 * control flow graph, despite the class name.
 */
package org.cs3.cultivate.structures.ui;

import org.cs3.cultivate.diagrams.ui.DiagramViewPart;
import org.cs3.cultivate.diagrams.ui.IDiagramConfiguration;
import org.cs3.cultivate.structures.cfg.ControlFlowGraphConfiguration;
import org.eclipse.jdt.core.IJavaElement;

/**
 * View holding the control flow graph configuration, legend hidden, with titles prefixed "Static
 * Analysis - ".
 */
public class ProgramDependencyGraphViewPart extends DiagramViewPart {

	public ProgramDependencyGraphViewPart() {
		super(IJavaElement.METHOD);
		showLegend(false);
	}

	protected IDiagramConfiguration[] buildConfigurations() {
		// Each call builds a new one-element array holding a fresh configuration instance.
		return (new IDiagramConfiguration[] { new ControlFlowGraphConfiguration() });
	}

	protected String getViewPrefix() {
		return "Static Analysis - ";
	}

}
