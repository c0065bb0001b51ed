/*
 * Property page with one checkbox that shows whether the project has the cultivate nature and, on
 * OK, enables or disables the nature to match the box.
 */
package org.cs3.cultivate.ui.nature;

import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.PropertyPage;

public class CultivateNaturePropertyPage extends PropertyPage {
	private Button natureEnabled;

	@Override
	protected Control createContents(Composite parent) {
		// Has to run before the page's control is built, which is why it comes first in
		// createContents.
		noDefaultAndApplyButton();

		// addControl creates natureEnabled, so it has to run before the checkbox state is set from
		// the project.
		Control comp = addControl(parent);
		natureEnabled.setSelection(CultivateNatureUtil.hasCultivateNature(getProject()));

		return comp;
	}

	private Control addControl(Composite parent) {
		Composite texts = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		texts.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		texts.setLayoutData(data);
		Font font = parent.getFont();
		Label label = new Label(texts, SWT.NONE);
		label
				.setText("When the cultivate nature is enabled, evaluations based on cultivate will be possible.");
		label.setFont(font);
		this.natureEnabled = new Button(texts, SWT.CHECK);
		natureEnabled.setText("cultivate nature");
		natureEnabled.setFont(font);
		return texts;
	}

	@Override
	public boolean performOk() {
		// Runs on every OK, even when the box was not changed, so the enable or disable call is
		// made either way.
		try {
			if(natureEnabled.getSelection()){
				CultivateNatureUtil.enableCultivateNature(getProject());
			}else{
				CultivateNatureUtil.disableCultivateNature(getProject());
			}			
		} catch (CoreException e) {
			Logger.error("error changing cultivate nature", e);
		}
		// Returns true even when the change failed, so the dialog still closes and the error is
		// only logged.
		return true;
	}



	private IProject getProject() {
		// Assumes the page element is an IJavaProject; any other element makes this cast throw.
		return ((IJavaProject) getElement()).getProject();
	}

}
