/*
 * Contract for one kind of diagram: init binds it to a project, allRequiredQueries names the
 * queries whose changes trigger a rebuild, and configureFactories prepares a Diagram. The other
 * methods supply the legend, background, element IDs, connection pairs, toolbar actions and focus.
 */
package org.cs3.cultivate.diagrams.ui;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IToolBarManager;

public interface IDiagramConfiguration {

	void init(IProject input);

	String getName();

	void contributeActions(IToolBarManager toolBarManager, IRefreshDiagram view) ;
	
	Iterable<IPrologQuery> allRequiredQueries() ;
	
	void configureFactories(Diagram diagram);
	
	void addLegendLines(Legend legend) ;
	
	void contributeBackground(Diagram diagram);

	Iterable<ElementId> allElements();

	Iterable<IDPair> allConnections();

	void setFocusedElement(IJavaElement focusedElement);
}
