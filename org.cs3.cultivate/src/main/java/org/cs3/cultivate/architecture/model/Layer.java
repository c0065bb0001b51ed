package org.cs3.cultivate.architecture.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * A named rectangle of the diagram holding the packages it is made of (package filters) and its access rules.
 */
public class Layer extends ModelElement {

	private String name;
	private ModelElement parent;
	private Point location = new Point(0, 0);
	private Dimension size = new Dimension(200, 100);
	private List<String> packagesFilter = new ArrayList<String>();
	private List<AccessRule> sourceConnections = new ArrayList<AccessRule>();
	private List<AccessRule> targetConnections = new ArrayList<AccessRule>();

	public String getName() {
		return name;
	}

	/**
	 * The part repaints the caption on "Layer.Size" (as it does the package filters, see
	 * setPackagesFilter).
	 */
	public void setName(String name) {
		this.name = name;
		firePropertyChange("Layer.Size", null, size);
	}

	public ModelElement getParent() {
		return parent;
	}

	void setParent(ModelElement parent) {
		this.parent = parent;
	}

	public Point getLocation() {
		return location.getCopy();
	}

	public void setLocation(Point location) {
		Point old = this.location;
		this.location = location.getCopy();
		firePropertyChange("Layer.Location", old, this.location);
	}

	public Dimension getSize() {
		return size.getCopy();
	}

	public void setSize(Dimension size) {
		Dimension old = this.size;
		this.size = size.getCopy();
		firePropertyChange("Layer.Size", old, this.size);
	}

	/**
	 * @return the list itself: callers add to it and sort it.
	 */
	public List<String> getPackagesFilter() {
		return packagesFilter;
	}

	public void setPackagesFilter(List<String> packagesFilter) {
		this.packagesFilter = packagesFilter;
		firePropertyChange("Layer.Size", null, size);
	}

	public List<AccessRule> getSourceConnections() {
		return sourceConnections;
	}

	public List<AccessRule> getTargetConnections() {
		return targetConnections;
	}

	/**
	 * Adds the rule to the outgoing rules if it starts here and to the incoming ones if it ends here.
	 */
	void addConnection(AccessRule rule) {
		if (rule.getSource() == this) {
			sourceConnections.add(rule);
			firePropertyChange("Layer.SourceConn", null, rule);
		}
		if (rule.getTarget() == this) {
			targetConnections.add(rule);
			firePropertyChange("Layer.TargetConn", null, rule);
		}
	}

	void removeConnection(AccessRule rule) {
		if (sourceConnections.remove(rule)) {
			firePropertyChange("Layer.SourceConn", rule, null);
		}
		if (targetConnections.remove(rule)) {
			firePropertyChange("Layer.TargetConn", rule, null);
		}
	}

	/**
	 * The bounds as a comment, for example "%cv_layer: ui(10, 20, 200, 100)", then one package_to_layer fact per
	 * package filter (read back by PrologReadWriter).
	 */
	public String toPrologString() {
		String s = "%cv_layer: " + name + "(" + location.x + ", " + location.y + ", " + size.width + ", "
				+ size.height + ")\n";
		for (String packageFilter : packagesFilter) {
			s += "package_to_layer('" + packageFilter + "', '" + name + "').\n";
		}
		return s;
	}
}
