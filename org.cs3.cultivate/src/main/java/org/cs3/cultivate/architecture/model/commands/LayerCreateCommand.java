package org.cs3.cultivate.architecture.model.commands;

import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Adds a new layer from the palette to the diagram, named "Layer1", "Layer2", ... (the first name not yet used).
 */
public class LayerCreateCommand extends Command {

	private Layer layer;
	private ArchitectureDiagram diagram;
	private Rectangle bounds;

	/**
	 * @param bounds
	 *            the new layer's bounds; a size of -1 x -1 (a click without dragging) keeps the layer's default size.
	 */
	public LayerCreateCommand(Layer layer, ArchitectureDiagram diagram, Rectangle bounds) {
		super("Create Layer");
		this.layer = layer;
		this.diagram = diagram;
		this.bounds = bounds;
	}

	@Override
	public void execute() {
		int i = 1;
		while (diagram.getChildWithName("Layer" + i) != null) {
			i++;
		}
		layer.setName("Layer" + i);
		layer.setLocation(bounds.getLocation());
		if (bounds.width > 0 && bounds.height > 0) {
			layer.setSize(bounds.getSize());
		}
		redo();
	}

	@Override
	public void redo() {
		diagram.addChild(layer);
	}

	@Override
	public void undo() {
		diagram.removeChild(layer);
	}
}
