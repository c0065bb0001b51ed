/*
 * Initial state of a new state machine; executing it only hands over to starting.
 */
package org.cs3.cultivate.nature.implementation;

final class InactiveState implements IState {
	public String getDescription() {
		return "Cultivate is inactive";
	}

	public IState execute(StateMachineData data,ServiceContainer services) {
		return data.getStartingState();
	}

}
