/*
 * Opens a workspace file in an editor on the active workbench page and selects a range of its
 * text, taking the path, offset and length from a FileSection.
 */
package org.cs3.cultivate.ui.util;

import org.cs3.cultivate.util.FileSection;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class JavaEditorOpenService implements IOpenService {


	public void open(FileSection fileSection) {
		// A null section does nothing.
		if (fileSection == null) {
			return;
		}
		try {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// The filename is resolved as a path relative to the workspace root.
			IFile file = root.getFile(new Path(fileSection.getFilename()));
			// A missing file returns silently, without opening any editor.
			if (!file.exists()) {
				return;
			}
			IWorkbenchPage page = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			IEditorPart part = IDE.openEditor(page, file);
			// Offset 120 with length 15 selects characters 120 through 134.
			ISelection selection = new TextSelection(fileSection.getOffset(),
					fileSection.getLength());
			part.getSite().getSelectionProvider().setSelection(selection);

		} catch (PartInitException e) {
			// A PartInitException is logged and not rethrown.
			String message = "could not open " + fileSection + " in java editor";
			Logger.error(message, e);
		}
	}

}
