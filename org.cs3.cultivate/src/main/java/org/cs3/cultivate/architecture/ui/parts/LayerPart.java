package org.cs3.cultivate.architecture.ui.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.cs3.cultivate.architecture.model.ModelElement;
import org.cs3.cultivate.architecture.model.commands.AccessRuleCreateCommand;
import org.cs3.cultivate.architecture.model.commands.AccessRuleReconnectCommand;
import org.cs3.cultivate.architecture.model.commands.EditLayerCommand;
import org.cs3.cultivate.architecture.model.commands.LayerDeleteCommand;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * A GraphicalEditPart for the Layer.
 * 
 */
public class LayerPart extends AbstractGraphicalEditPart implements PropertyChangeListener, NodeEditPart {

    @Override
    protected IFigure createFigure() {
        IFigure f = new LayerRectangle((Layer) getModel());
        f.setOpaque(true);

        f.setBackgroundColor(new Color(null, 255, 255, 225));
        return f;
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new LayerComponentEditPolicy());
        // Connections are built in two steps: the source part creates the command, and the target
        // part completes it.
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GraphicalNodeEditPolicy() {

            /**
             * Returns a Command to complete the creation of an AccessRule implementation. This is the second method
             * called in creating a Connection with the GEF framework. The Command will set the target on the
             * AccessRuleCreateCommand and return it.
             * 
             * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCompleteCommand(org.eclipse.gef.requests.CreateConnectionRequest)
             */
            @Override
            protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
                // The cast assumes the request was started by getConnectionCreateCommand below.
                // Source and target are set on the same command instance, so one command creates
                // the whole rule.
                AccessRuleCreateCommand cmd = (AccessRuleCreateCommand) request.getStartCommand();
                cmd.setTarget((Layer) getHost().getModel());
                return cmd;
            }

            /**
             * Returns a Command to create a new AccessRule (connection) between Layers. This is the
             * first method called in creating a new Connection with the GEF framework.
             * 
             * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCreateCommand(org.eclipse.gef.requests.CreateConnectionRequest)
             */
            @Override
            protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
                Layer source = (Layer) getHost().getModel();
                AccessRuleCreateCommand cmd = new AccessRuleCreateCommand(source);
                // Stored on the request so the part under the connection's end can complete this
                // same command.
                request.setStartCommand(cmd);
                return cmd;
            }

            @Override
            protected Command getReconnectSourceCommand(ReconnectRequest request) {
                // The host becomes the new source; the rule keeps its current target.
                AccessRule conn = (AccessRule) request.getConnectionEditPart().getModel();
                Layer newSource = (Layer) getHost().getModel();
                AccessRuleReconnectCommand cmd = new AccessRuleReconnectCommand(conn);
                cmd.setNewSource(newSource);
                return cmd;
            }

            @Override
            protected Command getReconnectTargetCommand(ReconnectRequest request) {
                // The host becomes the new target; the rule keeps its current source.
                AccessRule conn = (AccessRule) request.getConnectionEditPart().getModel();
                Layer newTarget = (Layer) getHost().getModel();
                AccessRuleReconnectCommand cmd = new AccessRuleReconnectCommand(conn);
                cmd.setNewTarget(newTarget);
                return cmd;
            }
        });
    }

    @Override
    public void performRequest(Request request) {
        // A double-click edits the layer through the active editor's command stack, so the edit
        // can be undone. Nothing happens unless that editor is a GraphicalEditor with a command
        // stack.
        if (request.getType() == RequestConstants.REQ_OPEN) {
            IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .getActiveEditor();
            if (editorPart instanceof GraphicalEditor) {
                CommandStack commandStack = (CommandStack) ((GraphicalEditor) editorPart).getAdapter(CommandStack.class);
                if (commandStack != null) {
                    commandStack.execute(new EditLayerCommand((Layer) getModel()));
                }
            }
        }
    }

    /** This EditPart observes its model. */
    public void activate() {
        // Guarded so the listener is registered only once per activation.
        if (!isActive()) {
            super.activate();
            ((ModelElement) getModel()).addPropertyChangeListener(this);
        }
    }

    /** This EditPart observes its model. */
    public void deactivate() {
        // Removes the listener only while active, matching the single registration in activate.
        if (isActive()) {
            super.deactivate();
            ((ModelElement) getModel()).removePropertyChangeListener(this);
        }
    }

    /**
     * Handles <code>propertyChange()</code> notifications from the model. The parameter of
     * <code>propertyChange()</code> contains information about what has changed via its <code>getPropertyName()</code>
     * method. This may be used to decide whether to call refreshVisuals() or refreshChildren() to update this layer.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        // These names must match the strings the Layer model fires; any other property change is
        // ignored.
        if ("Layer.Size".equals(prop) || "Layer.Location".equals(prop)) {
            // A Layer's size or location was changed
            refreshVisuals();
        } else if ("Layer.SourceConn".equals(prop)) {
            refreshSourceConnections();
        } else if ("Layer.TargetConn".equals(prop)) {
            refreshTargetConnections();
        } else if ("Layer.Content".equals(prop)) {
            refreshChildren();
        }
    }

    /**
     * Moves the figure to the location set in the Layer's model. Called when this edit part is activated and whenever
     * the Layer's model changes its position in the diagram.
     * 
     * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
     */
    protected void refreshVisuals() {
        // The model's location and size become this figure's constraint in the parent's
        // FreeformLayout, so the diagram layout places the figure from the model.
        Rectangle bounds = new Rectangle(((Layer) getModel()).getLocation(), ((Layer) getModel()).getSize());
        ((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), bounds);
        // Repaints so the caption and filter text drawn in fillShape show the current model.
        getFigure().repaint();
    }

    /**
     *
     * EditPolicy for layer which allows it to be deleted
     * 
     */
    class LayerComponentEditPolicy extends ComponentEditPolicy {

        /**
         * Returns a Command to delete a layer
         * 
         * @see org.eclipse.gef.editpolicies.ComponentEditPolicy#createDeleteCommand(org.eclipse.gef.requests.GroupRequest)
         */
        @Override
        protected Command createDeleteCommand(GroupRequest deleteRequest) {
            // The delete command needs the diagram as parent; any other parent falls back to the
            // superclass.
            Object parent = getHost().getParent().getModel();
            Object child = getHost().getModel();
            if (parent instanceof ArchitectureDiagram && child instanceof Layer) {
                return new LayerDeleteCommand((ArchitectureDiagram) parent, (Layer) child);
            }
            return super.createDeleteCommand(deleteRequest);
        }
    }

    /**
     * These methods are called whenever a connection (AccessRule) is created to or from this part's figure.
     * They are connection anchor's used to determine where diagram connections should be anchored on the
     * figure. We use ChopboxAnchor.
     * */

    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
        // Every call returns a new chopbox anchor, so connections end on the rectangle's border,
        // pointing toward its center.
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getSourceConnectionAnchor(Request request) {
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
        return new ChopboxAnchor(getFigure());
    }

    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return new ChopboxAnchor(getFigure());
    }

    @Override
    protected List getModelSourceConnections() {
        // The layer's connection lists decide which connection parts exist; refreshing compares
        // the parts against these lists.
        return ((Layer) getModel()).getSourceConnections();
    }

    @Override
    protected List getModelTargetConnections() {
        return ((Layer) getModel()).getTargetConnections();
    }

}
