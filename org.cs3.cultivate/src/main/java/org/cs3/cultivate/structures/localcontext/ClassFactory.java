/*
 * Draws each element as a fixed 100-by-75 box with a 15-pixel header that holds the short name.
 * The body holds a blank spacer line followed by one label per line resolver, and the full name is
 * the tooltip. backgroundColor, elementName and lines must be set before createFigure runs, and
 * each figure is registered under its id so that connections can find it.
 */
package org.cs3.cultivate.structures.localcontext;

import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.IColorResolver;
import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IFigureFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.ui.util.NameUtils;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class ClassFactory implements IFigureFactory {
	private IColorResolver background;
	private TextResolver name;
	private TextResolver[] lines;
	private final Dimension classDimension = new Dimension(100, 75);

	private final int topRectHeight = 15;

	@Override
	public void createFigure(final ElementId id,
			final Map<ElementId, IFigure> referencesToFiguresMap,
			final IFigure diagram) {

		final Color backgroundColor = background.resolve(id);
		final String fullName = name.resolve(id);

		final Figure figure = new Figure();
		figure.setBounds(new Rectangle(0, 0, classDimension.width,
				classDimension.height));
		figure.setToolTip(new Label(fullName));

		// The header covers y 0 to 14. The body starts at y 14 and is 60 pixels high, so it ends
		// at 73, inside the 75-pixel box.
		final RectangleFigure rectTop = FigureFactoryUtil.createRectangleFigure(
				0, 0, classDimension.width, topRectHeight, backgroundColor);
		rectTop.setLayoutManager(new ToolbarLayout());
		rectTop.add(FigureFactoryUtil.createLabel(NameUtils
				.getShortName(fullName)));
		figure.add(rectTop);

		// the body overlaps the header by one pixel so their borders merge
		final RectangleFigure rectBody = FigureFactoryUtil
				.createRectangleFigure(0, topRectHeight - 1,
						classDimension.width, classDimension.height
								- topRectHeight, backgroundColor);
		rectBody.setLayoutManager(new ToolbarLayout());
		// The empty label leaves a blank first line before the resolver lines; with an empty lines
		// array, the body shows only this blank line.
		rectBody.add(FigureFactoryUtil.createLabel(""));
		for (final TextResolver line : lines) {
			rectBody.add(FigureFactoryUtil.createLabel(line.resolve(id)));
		}
		figure.add(rectBody);

		diagram.add(figure);
		// The connection factory looks up figures in this map by id, so an element not registered
		// here gets no connections.
		referencesToFiguresMap.put(id, figure);
	}

	public void foregroundColor(final IColorResolver foreground) {
	}

	public void backgroundColor(final IColorResolver background) {
		this.background = background;
	}

	public void elementName(final TextResolver nameResolver) {
		name = nameResolver;
	}

	public void lines(final TextResolver[] textResolvers) {
		lines = textResolvers;
	}
}
