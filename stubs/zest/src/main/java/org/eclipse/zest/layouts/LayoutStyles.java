/*
 * Stand-in for Zest 1.x's LayoutStyles: style flags of the layout algorithms.
 */
package org.eclipse.zest.layouts;

public interface LayoutStyles {

	/** The nodes keep their sizes, as they do under every layout of this stand-in. */
	int NO_LAYOUT_NODE_RESIZING = 1;
}
