package org.cs3.cultivate.model.prolog.query.smells;

/**
 * A concrete query to fetch the statements reported by the nop-smell
 * detector.
 *
 */
public class NopSmellQuery extends SmellQuery{

	/**
	 * The smell name has the same value as Detectors.NOP_SMELL.
	 */
	public NopSmellQuery() {
		super("nopSmell");
	}
	
}
