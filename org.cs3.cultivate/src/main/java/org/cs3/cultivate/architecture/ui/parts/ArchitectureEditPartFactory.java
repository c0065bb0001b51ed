package org.cs3.cultivate.architecture.ui.parts;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Factory for creation of new edit parts according to the model element passed as second argument.
 * 
 */
public class ArchitectureEditPartFactory implements EditPartFactory {

    public EditPart createEditPart(EditPart context, Object model) {
        // An unknown model type leaves o null, so setModel throws a NullPointerException. The
        // checks are not exclusive, so the last matching type wins.
        Object o = null;

        if (model instanceof ArchitectureDiagram) {
            o = new ArchitectureDiagramPart();
        }
        if (model instanceof Layer) {
            o = new LayerPart();
        }
        if (model instanceof AccessRule) {
            o = new AccessRulePart();
        }

        ((EditPart) o).setModel(model);
        return (EditPart) o;
    }

}
