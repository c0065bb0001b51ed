/*
 * Stand-in for the PaletteToolbar of later GEF 3 releases, which GEF 3.2 lacks: a palette container
 * holding tool entries the way a PaletteGroup does.
 */
package org.eclipse.gef.palette;

public class PaletteToolbar extends PaletteGroup {

	public PaletteToolbar(String label) {
		super(label);
	}
}
