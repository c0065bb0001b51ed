/*
 * Paints a layer as a filled rectangle, with the layer's name in bold near its top-left corner and
 * each package filter entry on its own line below. The layer is fixed at construction and read
 * again on every paint.
 */
package org.cs3.cultivate.architecture.ui.parts;

import java.util.Collections;

import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public class LayerRectangle extends RectangleFigure {

    private Layer layer;

    public LayerRectangle(Layer layer) {
        this.layer= layer;
    }

    @Override
    public void fillShape(Graphics graphics) {
        super.fillShape(graphics);
        Point topLeft= getBounds().getTopLeft();
        // Text starts 5 pixels in from the rectangle's top-left corner.
        final Point start= new Point(topLeft.x + 5, topLeft.y + 5);
        Font standardFont= graphics.getFont();
        Font captionFont= new Font(null, standardFont.getFontData()[0].getName(), standardFont.getFontData()[0]
                .getHeight(), SWT.BOLD);
        graphics.setFont(captionFont);
        graphics.drawText(layer.getName(), start.x, start.y);
        graphics.setFont(standardFont);
        // the caption font is created on every paint, so release it right away
        captionFont.dispose();
        int line= 0;

        // The elements must be mutually Comparable, or the sort throws.
        Collections.sort(layer.getPackagesFilter());
        for( Object filterName : layer.getPackagesFilter()) {
            Point newPoint= new Point(start.x, start.y + ((line + 1) * 15) + 3);
            graphics.drawText(filterName + "", newPoint);
            line++ ;
        }
    }
}
