package org.cs3.cultivate.nature.implementation;

/**
 * A state of the cultivate lifecycle. {@link #execute} is given the state
 * machine data and the service container and returns the next state.
 */
public interface IState {
	
	
	/**
	 * Returning this same instance ends the state loop in StateMachine.
	 */
	public IState execute(StateMachineData data,ServiceContainer services);
	public String getDescription();

}
