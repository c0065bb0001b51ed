/*
 * Builds the initial Cultivate perspective around the editor area: five folders above, below and
 * to the right of it, filled with the package explorer, progress, problems, the Cultivate
 * structure diagram, results and cloud views, and the log as a fast view.
 */
package org.cs3.cultivate.ui;

import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class CultivatePerspectiveFactory implements IPerspectiveFactory {

	private static final String TOP_LEFT = "top_left";
	private static final String TOP_RIGHT = "top_right";

	private static final String BOTTOM_RIGHT = "bottom_right";
	private static final String BOTTOM_LEFT = "bottom_left";

	private static final String RIGHT = "right";

	@Override
	public void createInitialLayout(IPageLayout layout) {

		String editorArea = layout.getEditorArea();

		// The top row is split off above the editor area. The top-left folder is then split from
		// it by its id string, which matches TOP_RIGHT.
		IFolderLayout topright = layout.createFolder(TOP_RIGHT, IPageLayout.TOP, 0.20f, editorArea);
		IFolderLayout topleft = layout.createFolder(TOP_LEFT, IPageLayout.LEFT, 0.5f, "top_right");

		IFolderLayout bottomright = layout.createFolder(BOTTOM_RIGHT, IPageLayout.BOTTOM, 0.66f, editorArea);
		// Split from the bottom-right folder in the same way, by the literal that matches
		// BOTTOM_RIGHT.
		IFolderLayout bottomleft = layout.createFolder(BOTTOM_LEFT, IPageLayout.LEFT, 0.5f, "bottom_right");

		IFolderLayout right = layout.createFolder(RIGHT, IPageLayout.RIGHT, 0.33f, editorArea);

		topleft.addView("org.eclipse.ui.views.ProgressView");

		topright.addView(JavaUI.ID_PACKAGES);

		right.addView("org.cs3.cultivate.structures.diagram");

		bottomright.addView("org.cs3.cultivate.results");
		bottomright.addView("org.cs3.cultivate.ui.cloudview.CloudViewPart");

		bottomleft.addView(IPageLayout.ID_PROBLEM_VIEW);

		// The log view is registered as a fast view instead of being placed in a folder.
		layout.addFastView("org.eclipse.pde.runtime.LogView");

	}
}
