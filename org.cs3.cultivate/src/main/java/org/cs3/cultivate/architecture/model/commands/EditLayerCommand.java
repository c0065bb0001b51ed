package org.cs3.cultivate.architecture.model.commands;

import java.util.ArrayList;
import java.util.List;

import org.cs3.cultivate.architecture.model.Layer;
import org.cs3.cultivate.architecture.ui.EditLayerDialog;
import org.eclipse.gef.commands.Command;

/**
 * Edits a layer's name and package filters in an {@link EditLayerDialog}; undo brings back the old ones. After a
 * cancelled dialog the command changes nothing.
 */
public class EditLayerCommand extends Command {

	private Layer layer;
	private String oldName;
	private List<String> oldPackagesFilter;
	private String newName;
	private List<String> newPackagesFilter;

	public EditLayerCommand(Layer layer) {
		super("Edit Layer");
		this.layer = layer;
	}

	@Override
	public void execute() {
		oldName = layer.getName();
		oldPackagesFilter = new ArrayList<String>(layer.getPackagesFilter());
		new EditLayerDialog(layer).open();
		newName = layer.getName();
		newPackagesFilter = new ArrayList<String>(layer.getPackagesFilter());
	}

	@Override
	public void redo() {
		layer.setName(newName);
		layer.setPackagesFilter(new ArrayList<String>(newPackagesFilter));
	}

	@Override
	public void undo() {
		layer.setName(oldName);
		layer.setPackagesFilter(new ArrayList<String>(oldPackagesFilter));
	}
}
