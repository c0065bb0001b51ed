package org.cs3.cultivate.architecture.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * File > New wizard of an architecture description: one {@link NewArchitectureCreationPage}.
 */
public class NewArchitectureWizard extends Wizard implements INewWizard {

	private IWorkbench workbench;
	private IStructuredSelection selection;
	private NewArchitectureCreationPage page;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		setWindowTitle("New Architecture Description");
	}

	/**
	 * The file name is set before the page builds its controls, which it then hides.
	 */
	@Override
	public void addPages() {
		page = new NewArchitectureCreationPage(workbench, selection);
		page.setFileName("architecture.pl");
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		return page.finish();
	}
}
