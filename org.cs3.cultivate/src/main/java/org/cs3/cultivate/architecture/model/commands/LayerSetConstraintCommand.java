package org.cs3.cultivate.architecture.model.commands;

import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * Moves or resizes a layer to the bounds the user dragged it to.
 */
public class LayerSetConstraintCommand extends Command {

	private Layer layer;
	private Rectangle bounds;
	private Point oldLocation;
	private Dimension oldSize;

	/**
	 * @param request
	 *            the move or resize request; only its result, the new bounds, is used.
	 */
	public LayerSetConstraintCommand(Layer layer, ChangeBoundsRequest request, Rectangle bounds) {
		super("Move/Resize Layer");
		this.layer = layer;
		this.bounds = bounds.getCopy();
	}

	@Override
	public void execute() {
		oldLocation = layer.getLocation();
		oldSize = layer.getSize();
		redo();
	}

	@Override
	public void redo() {
		layer.setLocation(bounds.getLocation());
		layer.setSize(bounds.getSize());
	}

	@Override
	public void undo() {
		layer.setLocation(oldLocation);
		layer.setSize(oldSize);
	}
}
