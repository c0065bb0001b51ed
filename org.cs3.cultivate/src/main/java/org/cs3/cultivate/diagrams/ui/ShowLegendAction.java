/*
 * Check-box action labelled "Legend" whose every run, checked or not, asks its IRefreshDiagram to
 * redraw through contentPageBecameVisible.
 */
package org.cs3.cultivate.diagrams.ui;

import org.eclipse.jface.action.Action;

public class ShowLegendAction extends Action {

	private IRefreshDiagram diagram;

	public ShowLegendAction(IRefreshDiagram diagram) {
		super("Legend", Action.AS_CHECK_BOX);
		this.diagram = diagram;
	}

	@Override
	public void run() {
		this.diagram.contentPageBecameVisible();
	}

}
