/*
 * A toolbar check box that switches the stable dependencies check of the shared violation resolver
 * and then refreshes the diagram so the connection colours follow.
 */
package org.cs3.cultivate.structures.packagedependency;

import org.cs3.cultivate.diagrams.resolver.ViolationResolver;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action to toggle the visibility of the SDP violation indicator.
 */
public class ShowSdpViolationAction extends Action {

    private static ImageDescriptor imageDescriptor;

	private IRefreshDiagram diagram;
	private final ViolationResolver violation;

	static{
		try{
			// Loaded once per class; when loading throws, the descriptor stays null and the button
			// has no image.
			imageDescriptor = ImageDescriptor.createFromFile(ShowSdpViolationAction.class, "icons/sdp.gif");
		}
		catch (Exception e) {
			// no icon if it cannot be loaded
		}
	}

    public ShowSdpViolationAction(IRefreshDiagram diagram, ViolationResolver violation) {
		super("", AS_CHECK_BOX);
		this.diagram = diagram;
		this.violation = violation;
		setImageDescriptor(imageDescriptor);
		setToolTipText("SDP violations");
	}

	@Override
    public void run() {
        // The checked state goes to the resolver first, so the refresh that follows draws with the
        // check on or off.
        violation.enableStableDependenciesCheck(isChecked());
        diagram.contentPageBecameVisible();
    }

    @Override
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}
}
