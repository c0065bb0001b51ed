package org.cs3.cultivate.architecture.model.commands;

import java.util.ArrayList;
import java.util.List;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.gef.commands.Command;

/**
 * Removes a layer and its access rules from the diagram; undo brings both back.
 */
public class LayerDeleteCommand extends Command {

	private ArchitectureDiagram diagram;
	private Layer layer;
	private List<AccessRule> rules = new ArrayList<AccessRule>();

	public LayerDeleteCommand(ArchitectureDiagram diagram, Layer layer) {
		super("Delete Layer");
		this.diagram = diagram;
		this.layer = layer;
	}

	@Override
	public void execute() {
		rules.clear();
		rules.addAll(layer.getSourceConnections());
		// a rule from the layer to itself is already in the list
		for (AccessRule rule : layer.getTargetConnections()) {
			if (!rules.contains(rule)) {
				rules.add(rule);
			}
		}
		for (AccessRule rule : rules) {
			rule.disconnect();
		}
		diagram.removeChild(layer);
	}

	@Override
	public void undo() {
		diagram.addChild(layer);
		for (AccessRule rule : rules) {
			rule.connect(rule.getSource(), rule.getTarget());
		}
	}
}
