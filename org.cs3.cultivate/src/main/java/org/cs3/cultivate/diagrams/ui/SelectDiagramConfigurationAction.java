/*
 * Radio-button action labelled with the configuration's name that, once checked, tells its
 * DiagramViewPart to switch to that configuration.
 */
package org.cs3.cultivate.diagrams.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class SelectDiagramConfigurationAction extends Action {
	private final IDiagramConfiguration configuration;
	private DiagramViewPart diagram;

	public SelectDiagramConfigurationAction(DiagramViewPart diagram, IDiagramConfiguration configuration) {
		super(configuration.getName(), IAction.AS_RADIO_BUTTON);
		assert(configuration != null);
		this.diagram = diagram;
		this.configuration = configuration;
	}
	
	@Override
	public void run() {
		// Only the checked action acts, so running while unchecked changes nothing.
		if(this.isChecked()) {
			this.diagram.selectDiagramConfiguration(this.configuration);
		}
	}

}
