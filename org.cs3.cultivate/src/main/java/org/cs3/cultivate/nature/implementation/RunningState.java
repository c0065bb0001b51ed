/*
 * Clearing the failure count gives later recoveries a full retry budget; returning itself ends the
 * run loop.
 */
package org.cs3.cultivate.nature.implementation;

final class RunningState implements IState{

	public String getDescription() {
		return "Cultivate is running";
	}

	public IState execute(StateMachineData data,ServiceContainer services) {
		data.setFailureCount(0);
		return this;
	}

}
