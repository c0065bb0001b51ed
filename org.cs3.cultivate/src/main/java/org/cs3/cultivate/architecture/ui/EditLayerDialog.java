/*
 * A dialog for editing a layer's name and its package filter list. The name field revalidates on
 * every change and enables OK only for a name of letters and digits that no other child of the
 * parent diagram uses. createDialogArea fills the fields from the layer, and createButtonBar runs
 * the first check once the OK button exists. okPressed writes the name and a fresh filter list
 * back into the layer, so the model changes only when OK is pressed.
 */
package org.cs3.cultivate.architecture.ui;

import java.util.ArrayList;

import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

public class EditLayerDialog extends Dialog {

	private Layer layer;
	private StringFieldEditor name;

	private PackagePatternListEditor packages;

	private Composite packagesComposite;
	private Label info;

	public EditLayerDialog(Layer layer) {
		super(Display.getCurrent().getActiveShell());
		this.layer = layer;
		// XOR flips the maximize bit, so it is cleared when the inherited style has it and set
		// when it does not.
		setShellStyle(getShellStyle() ^ SWT.MAX);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Edit Layer");
		shell.setSize(400, 400);

		Bundle bundle = Platform.getBundle("org.cs3.cultivate");
		// The shared resource manager makes the icon once and hands it out again.
		shell.setImage(JFaceResources.getResources().createImage(ImageDescriptor.createFromURL(
				FileLocator.find(bundle, new Path("icons/shapes.gif"), null))));
	}

	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Composite nameComposite = new Composite(composite, SWT.NONE);
		nameComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		name = new StringFieldEditor("Name:", "Name:", nameComposite) {
			protected void valueChanged() {
				EditLayerDialog.this.updateOkButtonEnabled();
			}
		};

		// Any check this triggers stops early, because JFace builds the button bar after the
		// dialog area.
		name.setStringValue(layer.getName());
		
		info = new Label(nameComposite,SWT.LEFT);
		info.setForeground(ColorConstants.red);
		info.setText("");
		
		packagesComposite = new Composite(composite, SWT.NONE);
		packagesComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		packages = new PackagePatternListEditor("Package Filters:", "Package Filters:", packagesComposite);
		packages.getListControl(packagesComposite).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The strings are copied into the list widget; the layer's own list is left untouched
		// until OK.
		for (int i = 0; i < layer.getPackagesFilter().size(); i++) {
			packages.getListControl(packagesComposite).add(layer.getPackagesFilter().get(i));
		}
		return composite;
	}

	protected void updateOkButtonEnabled() {
		boolean enabled = true;
		Button okButton = getButton(IDialogConstants.OK_ID);
		// Returns before the button bar exists, so validation can be called safely from
		// createDialogArea.
		if (okButton == null) {
			return;
		}
		if (name == null) {
			 return;
		}
		if (name.getStringValue() == null) {
			return;
		}
		// The pattern allows the empty string, so an empty name passes this check; "ui2" passes
		// and "my-layer" fails.
		if(!name.getStringValue().matches("[a-zA-Z0-9]*")) {
			enabled = false;
			info.setText("Error: The name should match [a-zA-Z0-9]* ");
			info.pack();
		}
		if (layer.getParent()!= null) {
			// If the name fails both checks, this message replaces the pattern error, and OK stays
			// disabled either way.
			Object childWithName = ((ArchitectureDiagram)layer.getParent()).getChildWithName(name.getStringValue());
			if ( (childWithName != null) && (childWithName != layer)) {
				enabled = false;
				info.setText("Error: The name is already used.");
				info.pack();
			}
		}
		
		// The label is cleared only when every check passed, so an old error stays visible until
		// the name is valid.
		if(enabled)
			info.setText("");
		okButton.setEnabled(enabled);
	}

	protected Control createButtonBar(Composite parent) {
		Control buttonBar = super.createButtonBar(parent);
		// Get access to button box
		Control[] buttons = packages.getButtonBoxControl(packagesComposite)
				.getChildren();
		buttons[2].setEnabled(true);

		// Validate the initial name now that the OK button exists
		updateOkButtonEnabled();
		return buttonBar;
	}

	protected boolean isResizable() {
		return true;
	}

	protected void okPressed() {

		layer.setName(name.getStringValue());
		// A new list replaces the old one, so filters removed in the widget drop out and the rest
		// keep the widget's order.
		layer.setPackagesFilter(new ArrayList<String>());

		for (int i = 0; i < packages.getListControl(packagesComposite)
				.getItemCount(); i++) {
			layer.getPackagesFilter().add(
					packages.getListControl(packagesComposite).getItem(i));
		}

		// The widgets are read before this call because it closes the dialog.
		super.okPressed();
	}
}
