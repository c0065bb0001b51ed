/*
 * A checkbox action that switches term-frequency weighting on or off. Each run passes the checked
 * state to the shared query factory and then asks the term cloud view to change its diagram.
 */
package org.cs3.cultivate.concepts.actions;

import org.cs3.cultivate.concepts.analysis.TermQueryFactory;
import org.cs3.cultivate.concepts.ui.termcloud.TermCloudViewPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

public class ShowFrequencyAction extends Action {
	private TermCloudViewPart cloudViewPart;
	private final TermQueryFactory factory;
	
	//TODO: Move image to global resources
	private static ImageDescriptor imageDescriptor;
	static {
		try {
			// The icon is loaded once for the class. If loading throws, the descriptor stays null,
			// and both the constructor and getImageDescriptor hand that null on.
			imageDescriptor = ImageDescriptor.createFromFile(ShowFrequencyAction.class,"/icons/term-frequency.gif");
		} catch (Exception e) {
			//TODO: Signal image error - optionally
		}
	}
	
	/**
	 * Toggle action for showing term frequencies
	 */
	public ShowFrequencyAction(TermCloudViewPart cloudViewPart, TermQueryFactory factory) {
		super("show frequency cloud", IAction.AS_CHECK_BOX);
		this.cloudViewPart = cloudViewPart;
		this.factory = factory;
		setImageDescriptor(imageDescriptor);
		setToolTipText("Term Frequency");
	}
	
	public void run () {
		factory.enableTermFrequency(isChecked());
		// The factory is updated before the view is asked to change, so the new flag is already
		// stored when the diagram is rebuilt.
		cloudViewPart.changeDiagram();
	}

	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}
}
