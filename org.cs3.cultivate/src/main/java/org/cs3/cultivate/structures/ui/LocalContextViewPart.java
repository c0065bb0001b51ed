package org.cs3.cultivate.structures.ui;

import org.cs3.cultivate.diagrams.ui.DiagramViewPart;
import org.cs3.cultivate.diagrams.ui.IDiagramConfiguration;
import org.cs3.cultivate.structures.localcontext.LocalContextDiagramConfiguration;

/**
 * View holding only the local context diagram, with the legend hidden and an empty title prefix.
 */
public class LocalContextViewPart extends DiagramViewPart {

	public LocalContextViewPart() {
		super(9);
		showLegend(false);
	}

	protected IDiagramConfiguration[] buildConfigurations() {
		return (new IDiagramConfiguration[] { new LocalContextDiagramConfiguration() });
	}

	protected String getViewPrefix() {
		return "";
	}

}
