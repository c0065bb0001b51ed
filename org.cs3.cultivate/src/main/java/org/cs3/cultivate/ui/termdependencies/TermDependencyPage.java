/*
 * Shows a project property page with a slider that sets the threshold for the term-based
 * dependencies diagram, in steps of 0.01 from 0.00 to 1.00. createContents builds the widgets
 * first, then loads TermDependencyPreferences backed by the project's Cultivate preference store,
 * and moves the slider to the stored value. The slider works in integer positions 0 to 100:
 * convert maps a position to the double threshold, and convertBack maps a threshold to a position.
 * performOk writes the slider's value back, and the store saves it at once.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.PreferenceExtension;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.ui.dialogs.PropertyPage;

public class TermDependencyPage extends PropertyPage {
	/**
	 * Assigned in createControls, so createContents must build the controls before it touches the
	 * slider, and performOk reads it later.
	 */
	private Slider slider;
	private Label selection;
	private TermDependencyPreferences preferences;

	protected Control createContents(Composite parent) {
		// Without Restore Defaults and Apply buttons, the value is stored only through performOk.
		noDefaultAndApplyButton();
		Control composite = createControls(parent);
		preferences = createPreferences();
		// Runs after createControls, because slider and selection are assigned there; a stored 0.3
		// puts the slider at position 30.
		slider.setSelection(convertBack(preferences.getThreshold()));
		// The label is taken from the slider position rather than the stored double, so it always
		// shows the rounded two-place value.
		selection.setText(String.valueOf(convert(slider.getSelection())));

		return composite;
	}

	private Control createControls(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		Font font = parent.getFont();

		// text
		Label label = new Label(composite, SWT.NONE);
		label
				.setText("Choose threshold for displayed terms in term based dependencies diagram (0.00 to 1.00)");
		label.setFont(font);

		// slider

		slider = new Slider(composite, SWT.HORIZONTAL);
		slider.setIncrement(1);

		slider.setMinimum(0);
		// The selection goes up to maximum minus thumb, so 100 (1.00) is reached with these two.
		slider.setMaximum(101);
		slider.setThumb(1);
		slider.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				Double value = convert(slider.getSelection());
				selection.setText(String.valueOf(value));
				// laid out again, so a longer text such as 0.29 is not cut to the width of 0.3
				selection.getParent().layout();
			}
		});
		selection = new Label(composite, SWT.NONE);
		// Placeholder; createContents overwrites it with the stored threshold.
		selection.setText("0.3");

		return composite;

	}

	private double convert(int selection) {
		// Position 30 gives 0.3 and position 100 gives 1.0.
		return selection / 100.0;
	}

	private TermDependencyPreferences createPreferences() {
		ICultivateNature nature = CultivateNatureUtil
				.getCultivateNature(getProject());

		PreferenceExtension preferenceExtension = PreferenceExtension
				.instanceFromNature(nature);
		PreferenceStore preferenceStore = preferenceExtension
				.getPreferenceStore();
		// Checked only when assertions are enabled.
		assert preferenceStore != null;
		return new TermDependencyPreferences(
				preferenceStore);
	}

	/**
	 * Rounds to the nearest position, so 0.29 (28.999... times 100) maps to 29.
	 */
	private int convertBack(double threshold) {
		return (int) Math.round(threshold * 100);
	}

	public boolean performOk() {
		try {
			double value = convert(slider.getSelection());
			preferences.setThreshold(value);
		} catch (Exception e) {
			// A failure to store is only logged.
			Logger.error("error changing term dependency thresold", e);
		}
		// Returning true lets the dialog close even when saving failed.
		return true;
	}

	private IProject getProject() {
		// The page's element must be an IJavaProject; any other element makes the cast throw
		// ClassCastException.
		return ((IJavaProject) getElement()).getProject();
	}
}
