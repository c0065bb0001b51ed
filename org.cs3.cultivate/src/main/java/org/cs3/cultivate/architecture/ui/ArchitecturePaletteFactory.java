package org.cs3.cultivate.architecture.ui;

import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteToolbar;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Utility class that provides the "palette" of elements available to create new instances (by drag and drop) in the
 * {@link ArchitectureEditor}
 */
public final class ArchitecturePaletteFactory {

	
	/**
	 * Creates a Palette Root for the ArchitectureEditor.
	 * 
	 * @return Returns a palette root.
	 */
	static PaletteRoot createPalette() {
		PaletteRoot palette = new PaletteRoot();
		// The tools toolbar is added before the drawer so it comes first in the palette; it needs
		// the root because it also sets the root's default entry.
		palette.add(createToolsGroup(palette));
		palette.add(createShapesDrawer());
		return palette;
	}

	
	/**
	 * Creates a new Tools toolbar for the Architecture Palette.
	 * 
	 * @param palette
	 *            Palette whose default entry is set to the selection tool.
	 * @return Returns a new PaletteContainer holding the tools.
	 */
	private static PaletteContainer createToolsGroup(PaletteRoot palette) {
		PaletteToolbar toolbar = new PaletteToolbar("Tools");

		// One list of available tools for drag and drop editing.
		ToolEntry tool = new PanningSelectionToolEntry();
		toolbar.add(tool);
		// The panning selection tool becomes the palette's default entry, the tool GEF falls back
		// to when no other entry is active.
		palette.setDefaultEntry(tool);
		toolbar.add(new MarqueeToolEntry());

		// This tool will allow you to create new relationships between the shapes.
		toolbar.add(new ConnectionCreationToolEntry("Access Rule", "Create an access rule", new CreationFactory() {

			public Object getNewObject() {
				return null;
			}

			public Object getObjectType() {
				return new Integer(1);
			}
		}, ImageDescriptor.createFromFile(ArchitectureEditor.class, "icons/connection_s16.gif"), ImageDescriptor
				.createFromFile(ArchitectureEditor.class, "icons/connection_s24.gif")));
		return toolbar;
	}


	/**
	 * Creates a new Shape Drawer for the {@link ArchitecturePaletteFactory} Palette.
	 * 
	 * @return Returns a new PaletteContainer holding the layer creation entry.
	 */
	private static PaletteContainer createShapesDrawer() {
		PaletteDrawer componentsDrawer = new PaletteDrawer("Architecture");

		// Shapes
		CombinedTemplateCreationEntry component = new CombinedTemplateCreationEntry("Layer", "Create a new Layer",
				Layer.class, new SimpleFactory(Layer.class), ImageDescriptor.createFromFile(ArchitectureEditor.class,
						"icons/rectangle16.gif"), ImageDescriptor.createFromFile(ArchitectureEditor.class,
						"icons/rectangle24.gif"));
		// SimpleFactory builds a new Layer from its no-argument constructor for every drop, so
		// Layer must keep an accessible one. Layer.class also serves as the drag template.
		componentsDrawer.add(component);

		return componentsDrawer;
	}

}
