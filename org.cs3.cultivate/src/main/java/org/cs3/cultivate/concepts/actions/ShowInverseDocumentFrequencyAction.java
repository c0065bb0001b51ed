/*
 * A checkbox action that switches inverse-document-frequency weighting on or off. Each run passes
 * the checked state to the shared query factory and then asks the term cloud view to change its
 * diagram.
 */
package org.cs3.cultivate.concepts.actions;

import org.cs3.cultivate.concepts.analysis.TermQueryFactory;
import org.cs3.cultivate.concepts.ui.termcloud.TermCloudViewPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

public class ShowInverseDocumentFrequencyAction extends Action {
	private TermCloudViewPart cloudViewPart;
	private final TermQueryFactory factory;
	
	//TODO: Move image to global resources
	private static ImageDescriptor imageDescriptor;
	static {
		try {
			// The icon path is absolute, so it is found the same way even though it is resolved
			// through ShowFrequencyAction's class.
			imageDescriptor = ImageDescriptor.createFromFile(ShowFrequencyAction.class,"/icons/inverse-document-frequency.gif");
		} catch (Exception e) {
			//TODO: Signal image error - optionally
		}
	}
	
	/**
	 * Toggle action for showing inverse document frequency
	 */
	public ShowInverseDocumentFrequencyAction(TermCloudViewPart cloudViewPart, TermQueryFactory factory) {
		super("show inverse frequency cloud", IAction.AS_CHECK_BOX);
		this.cloudViewPart = cloudViewPart;
		this.factory = factory;
		setImageDescriptor(imageDescriptor);
		setToolTipText("Inverse Document Frequency");
	}
	
	public void run () {
		// Together with the frequency toggle, both boxes checked select the surprise metric and
		// neither checked falls back to frequency.
		factory.enableInverseDocumentFrequency(isChecked());
		cloudViewPart.changeDiagram();
	}

	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}
}
