/*
 * Moves an access rule's ends to other layers and puts them back on undo; the old ends are read
 * once at construction, and an end that is not set keeps its old layer.
 */
package org.cs3.cultivate.architecture.model.commands;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.gef.commands.Command;

/**
 * Moves one end of an access rule to another layer; the other end stays.
 */
public class AccessRuleReconnectCommand extends Command {

	private AccessRule rule;
	private Layer oldSource;
	private Layer oldTarget;
	private Layer newSource;
	private Layer newTarget;

	public AccessRuleReconnectCommand(AccessRule rule) {
		super("Reconnect Access Rule");
		this.rule = rule;
		oldSource = newSource = rule.getSource();
		oldTarget = newTarget = rule.getTarget();
	}

	public void setNewSource(Layer newSource) {
		this.newSource = newSource;
	}

	public void setNewTarget(Layer newTarget) {
		this.newTarget = newTarget;
	}

	@Override
	public boolean canExecute() {
		// Refuses a rule whose two ends would be the same layer.
		return newSource != newTarget;
	}

	@Override
	public void execute() {
		// connect only adds, so the rule first leaves both old layers' lists.
		rule.disconnect();
		rule.connect(newSource, newTarget);
	}

	@Override
	public void undo() {
		rule.disconnect();
		rule.connect(oldSource, oldTarget);
	}
}
