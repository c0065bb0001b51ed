package org.cs3.cultivate.nature.implementation;

import java.util.concurrent.ConcurrentHashMap;

import org.cs3.cultivate.compability.java5.CountDownLatch;
import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.jtransformer.JTransformerProjectEvent;
import org.cs3.jtransformer.JTransformerProjectListener;
import org.eclipse.core.resources.IProject;

/**
 * Refreshes the project's nature when its facts are updated and releases threads waiting for those
 * facts.
 */
public class FactBaseUpdatedListener implements JTransformerProjectListener {

	/**
	 * Static, so shared by all instances and threads; one latch per project, created only by
	 * factsForProjectAreInvalid and never removed.
	 */
	private static ConcurrentHashMap<IProject, CountDownLatch> latches = new ConcurrentHashMap<IProject, CountDownLatch>();
	
	public void factBaseUpdated(JTransformerProjectEvent e) {
		IProject project = (IProject) e.getSource();
		ICultivateNature nature = CultivateNatureUtil.getCultivateNature(project);
		if(nature != null)
			nature.refresh();
		// A project never marked invalid has no latch to release.
		if(!latches.containsKey(project)) return;
		latches.get(project).countDown();
	}

	
	public void appliedCt(JTransformerProjectEvent event) {
		// NOP
		
	}
	
	
/**
 * Wait until the facts are in place for the given project.
 * 
 * @param project
 */
	public static void waitForFactsForProject(IProject project) {
		// Returns at once for a project never marked invalid; otherwise waits on that project's
		// latch.
		if(!latches.containsKey(project)) return;
		latches.get(project).await();
	}


	public static void factsForProjectAreInvalid(IProject project) {
		CountDownLatch latch = latches.putIfAbsent(project,new CountDownLatch(1));
		if(latch != null) {
			// An existing latch is reset rather than replaced, so waiters keep using the same
			// object.
			latch.reset();
		}
	}

}
