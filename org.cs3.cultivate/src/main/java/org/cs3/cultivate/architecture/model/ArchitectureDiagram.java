package org.cs3.cultivate.architecture.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of an architecture description: its layers, in the order they were added.
 */
public class ArchitectureDiagram extends ModelElement {

	private List<Layer> children = new ArrayList<Layer>();

	public List<Layer> getChildren() {
		return children;
	}

	public void addChild(Layer layer) {
		children.add(layer);
		layer.setParent(this);
		firePropertyChange("ArchitectureDiagram.ChildAdded", null, layer);
	}

	public void removeChild(Layer layer) {
		children.remove(layer);
		layer.setParent(null);
		firePropertyChange("ArchitectureDiagram.ChildRemoved", layer, null);
	}

	/**
	 * @return the layer with this name, or null if there is none.
	 */
	public Layer getChildWithName(String name) {
		for (Layer layer : children) {
			if (layer.getName().equals(name)) {
				return layer;
			}
		}
		return null;
	}

	/**
	 * @return the layer with this name; a new one with default bounds is added if there is none.
	 */
	public Layer getOrCreateChildWithName(String name) {
		Layer layer = getChildWithName(name);
		if (layer == null) {
			layer = new Layer();
			layer.setName(name);
			addChild(layer);
		}
		return layer;
	}
}
