/*
 * Diagram view that offers only the local context configuration, is constructed with the method
 * element type constant, hides the legend and uses an empty view prefix.
 */
package org.cs3.cultivate.structures.ui;

import org.cs3.cultivate.diagrams.ui.DiagramViewPart;
import org.cs3.cultivate.diagrams.ui.IDiagramConfiguration;
import org.cs3.cultivate.structures.localcontext.LocalContextDiagramConfiguration;
import org.eclipse.jdt.core.IJavaElement;

public class LocalContextViewPart extends DiagramViewPart {

	public LocalContextViewPart() {
		super(IJavaElement.METHOD);
		showLegend(false);
	}

	protected IDiagramConfiguration[] buildConfigurations() {
		return (new IDiagramConfiguration[] { new LocalContextDiagramConfiguration() });
	}

	protected String getViewPrefix() {
		return "";
	}

}
