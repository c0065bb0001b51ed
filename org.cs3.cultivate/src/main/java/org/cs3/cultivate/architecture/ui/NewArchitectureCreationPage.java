package org.cs3.cultivate.architecture.ui;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Wizard file creation page for new Architecture description files.
 */
public class NewArchitectureCreationPage extends WizardNewFileCreationPage {
	
	/**
	 * Creates a new WizardNewFileCreationPage with the given selection and a fixed page name.
	 * 
	 * @param workbench
	 *            Workbench object for this wizard object (unused)
	 * @param selection
	 *            Selection in the selection list
	 */
	public NewArchitectureCreationPage(IWorkbench workbench, IStructuredSelection selection) {
		
		// The workbench argument is not used.
		super("New architecture description", selection);
	}

	/**
	 * Creates the new file, offers to consult it from conventions.pl and opens it in the architecture editor.
	 */
	public boolean finish() {
		IFile newFile = createNewFile();
		// A null result means the file was not created, and returning false keeps the wizard open.
		if (newFile == null) {
			return false;
		}
		// append a consult line to the conventions.pl
		IFile conventionsFile = newFile.getProject().getFile("conventions.pl");
		// For a file at "arch/architecture.pl" this gives "\n:-consult('arch/architecture.pl').".
		// The leading newline keeps the directive off the last line of existing content.
		String consultLine = "\n" 
			+ ":-consult('" + newFile.getProjectRelativePath().toPortableString() + "').";

		if (conventionsFile.exists()) {
			if (MessageDialog.openQuestion(this.getShell(),
					"Append conventions.pl",
					"Should the file be consulted in the conventions.pl?")) {
				try {
					// A failure here is shown to the user, and the editor is still opened.
					conventionsFile.appendContents(new ByteArrayInputStream(
							consultLine.getBytes()), true, true, null);
				} catch (CoreException e) {
					e.printStackTrace();
					MessageDialog.openError(this.getShell(), "Append conventions.pl", e.getMessage());
				}
			}
		} else {
			if (MessageDialog.openQuestion(this.getShell(),
					"Create conventions.pl",
					"Automatically create the required conventions.pl file?")) {
				try {
					// If the user declines, no conventions.pl exists and the new file is not
					// consulted anywhere.
					conventionsFile.create(new ByteArrayInputStream(
							consultLine.getBytes()), true, null);
				} catch (CoreException e) {
					e.printStackTrace();
					MessageDialog.openError(this.getShell(), "Create conventions.pl", e.getMessage());
				}
			}
		}
		IEditorInput editorInput = new FileEditorInput(newFile);
		// There is no null check, so this assumes an active workbench window with an active page.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();

		// The id must equal the editor's registered id. A failure to open is only printed, and
		// finish still reports success.
		try {
			// open the editor on the file
			page.openEditor(editorInput, "org.cs3.cultivate.architecture.ui.architectureeditor");
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	
		if (newFile != null) {
			return true;
		} 
		return false;
	}

	/**
	 * Sets the page message and hides the controls showing the
	 * fixed file name "architecture.pl".
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		
		setMessage("Please select a folder for your architecture description");
		// This runs after super.createControl has built the controls. Only controls whose text is
		// exactly "architecture.pl" at this moment are hidden.
		hideChildWithText(parent, "architecture.pl");
	}

	/**
	 * Recursively traverse the Composite to hide all Text and Button elements with given text.
	 * 
	 * @param parent
	 *            Parent element from which you want to start
	 * @param text
	 *            Text of the element you want to hide
	 */
	
	public void hideChildWithText(Composite parent, String text) {
		// A null text hides nothing. Otherwise the whole control tree below parent is searched
		// depth-first.
		if(text==null)
			return;
		Control[] children= parent.getChildren();
		for (Control child:children) {
			if(child instanceof Text && text.equals(((Text)child).getText()))
				child.setVisible(false);
			if(child instanceof Button && text.equals(((Button)child).getText()))
				child.setVisible(false);
			if(child instanceof Composite)
				hideChildWithText((Composite)child, text);
		}
	}
	
	
	/**
	 * This is shown in place of the usual file name label.
	 */
	protected String getNewFileLabel() {
		return "The architecture description file is always called 'architecture.pl'.";
	}
}
