/*
 * A base for Zest graph connections whose target decoration is set again after each change to the
 * connection's look. The constructor builds the connection through the superclass and then calls
 * the two subclass hooks: setLineStyle() first, then setTargetDecoration(). Every overridden
 * setter, and highlight and unhighlight, runs the inherited change and then calls
 * setTargetDecoration(). Subclasses therefore only describe their line and arrow head once.
 */
package org.cs3.cultivate.structures.zest.connections;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphConnection;
import org.eclipse.zest.core.widgets.GraphNode;

public abstract class CustomGraphConnection extends GraphConnection{

	/**
	 * Both hooks run inside this constructor, before the subclass constructor body and its field
	 * initializers. setLineStyle() comes first, and each setter it calls already reapplies the
	 * decoration.
	 */
	public CustomGraphConnection(Graph graphModel, int style, GraphNode source, GraphNode destination) {
		super(graphModel, style, source, destination);
		setLineStyle();
		setTargetDecoration();
	}
	
	/**
	 * Called many times over a connection's life, including several times during construction, so
	 * implementations must be safe to repeat.
	 */
	protected abstract void setTargetDecoration();
	protected abstract void setLineStyle();
	
	@Override
	public void highlight() {
		super.highlight();
		setTargetDecoration();
	}

	@Override
	public void unhighlight() {
		super.unhighlight();
		setTargetDecoration();
	}
	@Override
	public void setLineWidth(int lineWidth) {
		super.setLineWidth(lineWidth);
		setTargetDecoration();
	}

	@Override
	public void setLineStyle(int lineStyle) {
		super.setLineStyle(lineStyle);
		setTargetDecoration();
	}

	@Override
	public void setLineColor(Color color) {
		super.setLineColor(color);
		setTargetDecoration();
	}

	@Override
	public void setText(String string) {
		super.setText(string);
		setTargetDecoration();
	}

	@Override
	public void setTooltip(IFigure tooltip) {
		super.setTooltip(tooltip);
		setTargetDecoration();
	}

	@Override
	public void changeLineColor(Color color) {
		super.changeLineColor(color);
		setTargetDecoration();
	}

	@Override
	public void setCurveDepth(int depth) {
		super.setCurveDepth(depth);
		setTargetDecoration();
	}
}
