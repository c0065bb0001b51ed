package org.cs3.cultivate.architecture.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EventObject;

import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.ui.parser.PrologReadWriter;
import org.cs3.cultivate.architecture.ui.parts.ArchitectureEditPartFactory;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * The graphical editor of an architecture description file (architecture.pl): layers and access rules drawn from the
 * palette, read and written by {@link PrologReadWriter}. Every change is a command on the editor's command stack, so
 * it can be undone and makes the editor dirty.
 */
public class ArchitectureEditor extends GraphicalEditorWithFlyoutPalette {

	private ArchitectureDiagram diagram;

	public ArchitectureEditor() {
		setEditDomain(new DefaultEditDomain(this));
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		IFile file = ((IFileEditorInput) input).getFile();
		try {
			diagram = PrologReadWriter.readFromPrologFile(file.getContents());
		} catch (IOException | CoreException e) {
			throw new PartInitException("could not read " + file.getFullPath(), e);
		}
		super.init(site, input);
		setPartName(file.getName());
	}

	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		getGraphicalViewer().setRootEditPart(new ScalableFreeformRootEditPart());
		getGraphicalViewer().setEditPartFactory(new ArchitectureEditPartFactory());
	}

	@Override
	protected void initializeGraphicalViewer() {
		getGraphicalViewer().setContents(diagram);
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		return ArchitecturePaletteFactory.createPalette();
	}

	/** Every command may change whether the editor is dirty. */
	@Override
	public void commandStackChanged(EventObject event) {
		firePropertyChange(PROP_DIRTY);
		super.commandStackChanged(event);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			PrologReadWriter.dumpToPrologFile(diagram, out);
			((IFileEditorInput) getEditorInput()).getFile().setContents(new ByteArrayInputStream(out.toByteArray()),
					true, true, monitor);
			getCommandStack().markSaveLocation();
		} catch (IOException | CoreException e) {
			Logger.error("could not save the architecture", e);
		}
	}

	/**
	 * Hands the editor's undo, redo and delete actions to the workbench's Edit menu and keys.
	 */
	public static class Contributor extends ActionBarContributor {

		@Override
		protected void buildActions() {
		}

		@Override
		protected void declareGlobalActionKeys() {
			addGlobalActionKey(ActionFactory.UNDO.getId());
			addGlobalActionKey(ActionFactory.REDO.getId());
			addGlobalActionKey(ActionFactory.DELETE.getId());
		}
	}
}
