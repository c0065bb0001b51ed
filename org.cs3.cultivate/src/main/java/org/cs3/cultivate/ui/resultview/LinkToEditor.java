/*
 * Keeps the result view in step with the active editor while the toggle is checked. It registers
 * itself as a part listener on the view's page, and editor activation, or the view being opened,
 * shown or brought to top, all lead into editorActivated. That method rebuilds the view's model
 * through view.filter: a FilteredResultModelFactory for the editor's Java file when linked, or the
 * shared DefaultResultModelFactory when unlinked. The fields linked and file remember the last
 * state applied, so repeated events for the same file do nothing.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.ui.CultivateUIPlugin;
import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.ide.ResourceUtil;

public class LinkToEditor extends Action implements IPartListener2 {

	private ResultViewPart view;

	/**
	 * Link state last applied to the view; it starts false, so the first linked call counts as a
	 * change.
	 */
	private boolean linked;

	@Override
	public String getId() {
		return "linkToEditor";
	}
	
	public LinkToEditor(ResultViewPart view) {
		super("Link with Editor");
		this.view = view;

		ImageDescriptor icon = CultivateUIPlugin.getImageDescriptor("icons/full/elcl16/synced.gif");
		setImageDescriptor(icon);
		setHoverImageDescriptor(icon);

		icon = CultivateUIPlugin.getImageDescriptor("icons/full/dlcl16/synced.gif");
		setDisabledImageDescriptor(icon);
		// Starts checked and runs once, so the listener is registered and the current editor is
		// linked right away.
		setChecked(true);

		run();
	}

	@Override
	public void run() {
		// The listener is kept only while the action is checked and enabled; any other state
		// removes it.
		if (isChecked() && isEnabled()) {
			view.getSite().getPage().addPartListener(this);
		} else {
			view.getSite().getPage().removePartListener(this);
		}

		// When disabled nothing else happens; when only unchecked, editorActivated still runs so
		// the view falls back to the unfiltered model.
		if (!isEnabled()) {
			return;
		}
		IEditorPart part = view.getSite().getPage().getActiveEditor();
		editorActivated(part);
	}

	/*
	 * IPartListener2 implementation
	 */

	public void partActivated(IWorkbenchPartReference ref) {
		linkWithActivatedEditor(ref);
	}

	private void linkWithActivatedEditor(IWorkbenchPartReference ref) {
		IWorkbenchPart part = ref.getPart(true);
		if (part instanceof IEditorPart) {
			// Reacts only when the activated part is an editor, then reads the page's active
			// editor.
			IEditorPart editor = view.getSite().getPage().getActiveEditor();
			editorActivated(editor);
		}
	}

	/** marks the currently selected file */
	private IFile file;

	/**
	 * Shared factory used whenever linking is off.
	 */
	private IResultModelFactory defaultFactory = new DefaultResultModelFactory();

	/**
	 * Fill the result view table based on the active editor
	 * 
	 * @param editor
	 *            {@link IEditorPart}
	 */
	private void editorActivated(IEditorPart editor) {
		// Events while the view is hidden are dropped; partVisible calls back here once the view
		// shows.
		boolean visible = view.getSite().getPage().isPartVisible(view.getSite().getPart());

		if (!visible) {
			return;
		}
		// Without an editor only unlinking has something to do.
		if (editor == null && isChecked()) {
			return;
		}

		boolean newLinked = isChecked();

		// Example: the first call after construction has linked false and checked true, so
		// wasChanged is true and the model is built even for a file seen before.
		boolean wasChanged = linked != newLinked;
		linked = newLinked;

		if (!linked) {
			view.filter(defaultFactory);
			return;
		}
		IEditorInput input = editor.getEditorInput();
		IFile file = ResourceUtil.getFile(input);

		// Inputs that are not workspace files, or files with no Java element, clear the remembered
		// file so the next Java file always rebuilds; the current model stays as it was.
		if (file == null) {
			this.file = null;
			return;
		}

		IJavaElement el = JavaCore.create(file);
		if (el == null) {
			this.file = null;
			return;
		}

		// Reactivating the same file while still linked does nothing, so the model is not rebuilt.
		boolean selectionChanged = !file.equals(this.file);
		if (!selectionChanged && !wasChanged) {
			return;
		}
		this.file = file;

		view.filter(new FilteredResultModelFactory(this.file));
		// After swapping the model, passes the editor's Java element to the view as its selection.
		view.selectionChanged(view.getSite().getPart(), new StructuredSelection(el));
	}

	public void partBroughtToTop(IWorkbenchPartReference ref) {
		linkCurrentEditor(ref);
	}

	private void linkCurrentEditor(IWorkbenchPartReference ref) {
		IWorkbenchPart part = ref.getPart(true);

		// Only events about this view itself matter here.
		if (part == view) {
			IEditorPart editor = view.getSite().getPage().getActiveEditor();
			editorActivated(editor);
		}

	}

	public void partClosed(IWorkbenchPartReference ref) {
		unregisterListenerFromResultView(ref);
	}

	private void unregisterListenerFromResultView(IWorkbenchPartReference ref) {
		IWorkbenchPart part = ref.getPart(true);

		// Closing the view removes the listener, so page events no longer reach it.
		if (part == view) {
			view.getSite().getPage().removePartListener(this);
		}

	}

	public void partDeactivated(IWorkbenchPartReference ref) {

	}

	public void partHidden(IWorkbenchPartReference ref) {

	}

	public void partInputChanged(IWorkbenchPartReference ref) {

	}

	public void partOpened(IWorkbenchPartReference ref) {
		linkCurrentEditor(ref);
	}

	public void partVisible(IWorkbenchPartReference ref) {
		linkCurrentEditor(ref);
	}
}
