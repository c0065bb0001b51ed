/*
 * Command handler that finds the graph view in the active workbench page and switches it to its
 * next layout algorithm, which is applied right away and named in the status line.
 */
package org.cs3.cultivate.graph.handlers;

import org.cs3.cultivate.graph.views.GraphViewPart;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

public class ChangeLayout extends AbstractHandler {
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
	    GraphViewPart gvp = (GraphViewPart) HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().findView(GraphViewPart.VIEWID);
		gvp.cycleLayoutManager();
		
		return null;
	}
	
	

}
