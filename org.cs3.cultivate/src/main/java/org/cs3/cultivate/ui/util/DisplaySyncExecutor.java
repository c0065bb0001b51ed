package org.cs3.cultivate.ui.util;

import java.util.concurrent.Executor;

import org.eclipse.ui.PlatformUI;

/**
 * an executor implementation that uses the workbench display's syncExec() to
 * schedule Runnables for execution.
 * 
 * @see Display#syncExec(Runnable)
 * 
 */
public class DisplaySyncExecutor implements Executor {

	/**
	 * Blocks the calling thread until the command has finished on the workbench UI thread.
	 */
	public void execute(Runnable command) {
		PlatformUI.getWorkbench().getDisplay().syncExec(command);
	}

}
