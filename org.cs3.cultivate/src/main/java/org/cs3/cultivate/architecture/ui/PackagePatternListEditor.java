package org.cs3.cultivate.architecture.ui;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.preference.ListEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

/**
 * The list of a layer's package filters in the {@link EditLayerDialog}, with buttons to add, remove and order them.
 */
public class PackagePatternListEditor extends ListEditor {

	public PackagePatternListEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
	}

	/**
	 * Asks for a package name pattern such as "org.foo.*"; the file keeps it between quotes, so no quote may be in it.
	 */
	@Override
	protected String getNewInputObject() {
		InputDialog dialog = new InputDialog(getShell(), "Package Filter", "Package name pattern:", "",
				new IInputValidator() {

					public String isValid(String newText) {
						return newText.matches("[\\w.*]+") ? null
								: "The pattern should match [a-zA-Z0-9_.*]+";
					}
				});
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}

	@Override
	protected String createList(String[] items) {
		return String.join(";", items);
	}

	@Override
	protected String[] parseString(String stringList) {
		return stringList.split(";");
	}
}
