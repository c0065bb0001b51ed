package org.cs3.cultivate.architecture.ui.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.cs3.cultivate.architecture.model.ModelElement;
import org.cs3.cultivate.architecture.model.commands.LayerCreateCommand;
import org.cs3.cultivate.architecture.model.commands.LayerSetConstraintCommand;
import org.cs3.cultivate.util.CollectionsUtil;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ShortestPathConnectionRouter;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The GraphicalEditPart for the architecture diagram which is the main container of the whole architecture model.
 * 
 */
public class ArchitectureDiagramPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

    /**
     * Guarded so the listener is registered only once, even if activate is called on a part that
     * is already active.
     */
    @Override
    public void activate() {
        if (!isActive()) {
            super.activate();
            ((ModelElement) getModel()).addPropertyChangeListener(this);
        }
    }

    /**
     * Removes the listener only while active, matching the single registration in activate.
     */
    @Override
    public void deactivate() {
        if (isActive()) {
            super.deactivate();
            ((ModelElement) getModel()).removePropertyChangeListener(this);
        }
    }

    @Override
    protected IFigure createFigure() {
        Figure f = new FreeformLayer();
        f.setBorder(new MarginBorder(3));
        f.setLayoutManager(new FreeformLayout());

        // Create the static router for the connection layer
        ConnectionLayer connLayer = (ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER);
        // The router steers connections around the children of f, which are the layer figures.
        connLayer.setConnectionRouter(new ShortestPathConnectionRouter(f));

        return f;
    }

    /**
     * Returns the Layers managed by this EditPart. These will be used as the "children" for this EP
     * 
     * @see org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
     */
    protected List<?> getModelChildren() {
        // Each returned layer gets its own child part, created by the edit part factory.
        return ((ArchitectureDiagram) getModel()).getChildren();
    }

    @Override
    protected void createEditPolicies() {
        // Disallows the removal of this edit part from its parent
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());

        // Handles constraint changes of model elements and creation of new model elements
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new ArchitectureXYLayoutEditPolicy());
    }

    /**
     * An EditPolicy which can handle constraint changes (result of a move or resize) and the creation of new children
     * 
     */
    private static class ArchitectureXYLayoutEditPolicy extends XYLayoutEditPolicy {

        /**
         * Returns a Command to change the constraint of an element controlled by a child EditPart.
         * <P>
         * The resulting position is saved in the layer.
         * 
         * @see org.eclipse.gef.editpolicies.XYLayoutEditPolicy#createChangeConstraintCommand(org.eclipse.gef.EditPart,
         *      java.lang.Object)
         */
        @Override
        protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
            // Only layer parts with rectangle bounds become model commands; everything else falls
            // back to the superclass.
            if (child instanceof LayerPart && constraint instanceof Rectangle) {
                return new LayerSetConstraintCommand((Layer) child.getModel(), request, (Rectangle) constraint);
            }
            return super.createChangeConstraintCommand(request, child, constraint);
        }

        /**
         * Reached through the superclass fallback above for children that are not layers with
         * rectangle bounds; returning null refuses that move or resize.
         */
        @Override
        protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
            // not used, see
            // createChangeConstraintCommand(ChangeBoundsRequest, EditPart, Object)
            return null;
        }

        /**
         * Returns a Command to add a new Layer to the ArchitectureDiagram
         * 
         * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getCreateCommand(org.eclipse.gef.requests.CreateRequest)
         */
        @Override
        protected Command getCreateCommand(CreateRequest request) {
            Object childClass = request.getNewObjectType();
            // Compared by identity, so only Layer itself is accepted, not subclasses. Any other
            // type returns null, meaning no command and no creation.
            if (childClass == Layer.class) {
                return new LayerCreateCommand((Layer) request.getNewObject(), (ArchitectureDiagram) getHost()
                        .getModel(), (Rectangle) getConstraintFor(request));
            }

            return null;
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        // Only adding or removing a child rebuilds the child parts; other diagram events are
        // ignored.
        if ("ArchitectureDiagram.ChildAdded".equals(prop) || "ArchitectureDiagram.ChildRemoved".equals(prop)) {
            refreshChildren();
        }
    }

    /** Filter the selection by classes. */
    public List<Object> getElementsFromSelection(IStructuredSelection selection, Class<?>[] classes) {
        List<Object> list = new ArrayList<Object>();
        for (Object element : CollectionsUtil.iterable(selection.iterator())) {
            for (Class<?> aClass : classes) {
                // An element matching several classes is added once per match, so the list can
                // contain duplicates. An empty classes array always gives an empty list.
                if (aClass.isInstance(element)) {
                    list.add(element);
                }
            }
        }
        return list;
    }

    /** Filter the selection by classes. */
    public List<Object> getElementsFromSelection(IStructuredSelection selection, Class<?> aClass) {
        // Single-class form of the filter above.
        return getElementsFromSelection(selection, new Class[] { aClass });
    }

}
