/*
 * Eclipse job that restarts another job: an idle job is just scheduled, while a sleeping or
 * running one is cancelled, waited for and then scheduled again.
 */
package org.cs3.cultivate.util.concurrent;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AbortingJobRestarter extends Job {

	private Job job;

	public AbortingJobRestarter(Job job) {
		super("restarting job " + job.getName());
		this.job=job;
		
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// A job in the WAITING state matches no case and is left as it is.
		switch (job.getState()) {
		case Job.NONE:
			job.schedule();			
			break;
		case Job.SLEEPING:
		case Job.RUNNING:
			job.cancel();
			try {
				// Waiting for the cancelled run to end keeps the new run from overlapping it; an
				// interrupt only cuts the wait short.
				job.join();
			} catch (InterruptedException e) {									
			}
			job.schedule();
			break;
		}
		return Status.OK_STATUS;
	}

}
