/*
 * The UI plugin class; its static helper loads image descriptors from the plugin's own bundle by
 * path.
 */
package org.cs3.cultivate.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CultivateUIPlugin extends AbstractUIPlugin {
	private static final String CULTIVATE_UI_PLUGIN = "org.cs3.cultivate";

	public static ImageDescriptor getImageDescriptor(String name) {
		return imageDescriptorFromPlugin(CULTIVATE_UI_PLUGIN, name);
	}
}
