/*
 * Diagram view offering three configurations, package dependency, class dependency and the
 * RCMartin diagram, in that array order; it overrides nothing else of DiagramViewPart.
 */
package org.cs3.cultivate.structures.ui;

import org.cs3.cultivate.diagrams.ui.DiagramViewPart;
import org.cs3.cultivate.diagrams.ui.IDiagramConfiguration;
import org.cs3.cultivate.structures.classdependency.ClassDependencyDiagramConfiguration;
import org.cs3.cultivate.structures.packagedependency.DependencyDiagramConfiguration;
import org.cs3.cultivate.structures.rcmartinsquare.RCMartinDiagramConfiguration;

public class StructuresDiagramViewPart extends DiagramViewPart {

	protected IDiagramConfiguration[] buildConfigurations() {
		// A fresh array and fresh configurations are built on each call.
		return new IDiagramConfiguration[] {
				new DependencyDiagramConfiguration(),
				new ClassDependencyDiagramConfiguration(),
				new RCMartinDiagramConfiguration()

		};
	}

}
