package org.cs3.cultivate.architecture.model;

/**
 * The rule that the source layer may access the target layer: a connection of the diagram.
 */
public class AccessRule extends ModelElement {

	private Layer source;
	private Layer target;

	/**
	 * Creates the rule and adds it to both layers.
	 */
	public AccessRule(Layer source, Layer target) {
		connect(source, target);
	}

	public Layer getSource() {
		return source;
	}

	public Layer getTarget() {
		return target;
	}

	/**
	 * Removes the rule from its layers.
	 */
	public void disconnect() {
		source.removeConnection(this);
		target.removeConnection(this);
	}

	/**
	 * Adds the rule to the given layers; a connected rule must be disconnected first.
	 */
	public void connect(Layer newSource, Layer newTarget) {
		source = newSource;
		target = newTarget;
		source.addConnection(this);
		target.addConnection(this);
	}

	public String toPrologString() {
		return "layer_may_access('" + source.getName() + "', '" + target.getName() + "').\n";
	}
}
