/*
 * Builds the draw2d figure for one package id as a small tab rectangle over a larger body, both
 * filled with the resolved background colour. The body stacks the short name, a blank line and the
 * configured text lines. All four resolvers must be set through the setter methods before
 * createFigure runs, since it dereferences each of them.
 */
package org.cs3.cultivate.structures.packagedependency;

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
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class PackageFactory implements IFigureFactory {

	private final Dimension packageDimension = new Dimension(150,120);
	private IColorResolver foreground;
	private IColorResolver background;
	private TextResolver name;
	private TextResolver[] lines;
	private int topRectangleHeight = 15;

	public void createFigure(ElementId id, Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram) {

		// The full name becomes the tooltip, while only the short name is shown in the body.
		String fullName = name.resolve(id);
		String shortName = NameUtils.getShortName(fullName);
		Color foregroundColor = foreground.resolve(id);
		Color backgroundColor = background.resolve(id);

		Figure figure = new Figure();
		figure.setLayoutManager(new XYLayout());
		figure.setBounds(new Rectangle(0, 0, packageDimension.width, packageDimension.height));
		figure.setToolTip(new Label(fullName));

		// With the 150 by 120 size, the tab is 2*150/5 = 60 wide and 15 high at the top left.
		int rectangleWidth = 2 * packageDimension.width / 5;
		RectangleFigure rectangle = FigureFactoryUtil.createRectangleFigure(0, 0, rectangleWidth, topRectangleHeight, backgroundColor);
		figure.add(rectangle);

		// The body is 3*120/4 = 90 high and starts at y = 14, so the drawn parts reach y = 104
		// inside the 120-high bounds.
		int bottomrectangleHeight = 3 * packageDimension.height / 4;
		RectangleFigure bottomRectangle = FigureFactoryUtil.createRectangleFigure(0, topRectangleHeight - 1, //overlap the top rectangle by one pixel
				packageDimension.width, bottomrectangleHeight, backgroundColor);
		bottomRectangle.setLayoutManager(new ToolbarLayout());
		bottomRectangle.add(FigureFactoryUtil.createLabel(shortName, foregroundColor));
		bottomRectangle.add(FigureFactoryUtil.createEmptyLine());

		for (TextResolver line : lines){
			bottomRectangle.add(FigureFactoryUtil.createRightOrientedLabel(
					line.resolve(id), foregroundColor ));
		}

		figure.add(bottomRectangle);

		diagram.add(figure);

		// The map entry lets connections find this figure by id; a repeated id adds a second
		// figure and replaces the entry.
		referencesToFiguresMap.put(id, figure);
	}

	public void foregroundColor(IColorResolver foreground){
		this.foreground = foreground;
	}

	public void backgroundColor(IColorResolver background) {
		this.background = background;
	}

	public void elementName(TextResolver name) {
		this.name = name;
	}

	public void lines(TextResolver[] lines) {
		this.lines = lines;
	}
}
