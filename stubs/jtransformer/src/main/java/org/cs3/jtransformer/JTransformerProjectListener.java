/*
 * Stand-in for the fact-base library: a listener contributed to the extension point
 * org.cs3.jtransformer.projectListener (element listener, attribute class).
 */
package org.cs3.jtransformer;

public interface JTransformerProjectListener {

	/**
	 * The facts of the event's project were generated anew.
	 */
	void factBaseUpdated(JTransformerProjectEvent event);

	/**
	 * Never called by the stand-in, which applies no transformations.
	 */
	void appliedCt(JTransformerProjectEvent event);
}
