/*
 * Terminal state: returning itself ends the run loop with no further transition.
 */
package org.cs3.cultivate.nature.implementation;

final class FailureState implements IState {

	public String getDescription() {
		return "Cultivate is in failure state";
	}

	public IState execute(StateMachineData data,ServiceContainer services) {
		return this;
	}

}
