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
        // An unknown model type leaves part null, so setModel throws a NullPointerException. The
        // checks are not exclusive, so the last matching type wins.
        EditPart part = null;

        if (model instanceof ArchitectureDiagram) {
            part = new ArchitectureDiagramPart();
        }
        if (model instanceof Layer) {
            part = new LayerPart();
        }
        if (model instanceof AccessRule) {
            part = new AccessRulePart();
        }

        part.setModel(model);
        return part;
    }

}
