package org.cs3.cultivate.architecture.model.commands;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.gef.commands.Command;

/**
 * Creates an access rule from the source layer (where the connection tool started) to the target layer (where it
 * ended, set later).
 */
public class AccessRuleCreateCommand extends Command {

	private Layer source;
	private Layer target;
	private AccessRule rule;

	public AccessRuleCreateCommand(Layer source) {
		super("Create Access Rule");
		this.source = source;
	}

	public void setTarget(Layer target) {
		this.target = target;
	}

	/** A layer needs no rule to access itself. */
	@Override
	public boolean canExecute() {
		return source != target;
	}

	@Override
	public void execute() {
		rule = new AccessRule(source, target);
	}

	@Override
	public void redo() {
		rule.connect(source, target);
	}

	@Override
	public void undo() {
		rule.disconnect();
	}
}
