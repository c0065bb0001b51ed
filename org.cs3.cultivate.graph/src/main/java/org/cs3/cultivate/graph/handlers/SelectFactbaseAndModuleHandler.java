/*
 * Command handler that opens the factbase and module dialog. Only when the user confirms with OK
 * does it look up the graph view and pass it the chosen factbase key, module name and node and
 * edge queries, so the view rebuilds its graph from them.
 */
package org.cs3.cultivate.graph.handlers;

import org.cs3.cultivate.graph.views.GraphViewPart;
import org.cs3.cultivate.graph.views.SelectFactbaseAndModuleDialog;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class SelectFactbaseAndModuleHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		SelectFactbaseAndModuleDialog dialog = new SelectFactbaseAndModuleDialog(HandlerUtil.getActiveWorkbenchWindow(event).getShell());
		dialog.create();
		if (dialog.open() == Window.OK) {
		  
			IViewReference ref = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findViewReference(GraphViewPart.VIEWID);

			// getView(true) restores the view if it is not yet created, so readGraph has a live
			// widget to fill.
			GraphViewPart gvp = (GraphViewPart) ref.getView(true);
			gvp.readGraph(dialog.getPrologInterfaceKey(), dialog.getModuleName(), dialog.getNodePredicate(), dialog.getEdgePredicate());
		}
		
		return null;
	}
	
}
