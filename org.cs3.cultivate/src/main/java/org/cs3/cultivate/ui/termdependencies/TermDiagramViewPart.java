/*
 * A diagram view whose single configuration, given to DiagramViewPart through buildConfigurations,
 * is the term dependency diagram.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.diagrams.ui.DiagramViewPart;
import org.cs3.cultivate.diagrams.ui.IDiagramConfiguration;

public class TermDiagramViewPart extends DiagramViewPart {

	@Override
	protected IDiagramConfiguration[] buildConfigurations() {
		return new IDiagramConfiguration[] { new TermDependencyDiagramConfiguration() };
	}

}
