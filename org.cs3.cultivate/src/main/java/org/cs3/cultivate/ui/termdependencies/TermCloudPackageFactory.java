/*
 * Builds one diagram box per package: a narrow header rectangle with the package's short name, and
 * below it a body holding the term cloud, with the full name as tooltip. The four resolvers are
 * injected through setters and must all be set before createFigure, which dereferences each of
 * them. Each finished figure is stored under its id in the shared map, where the connection
 * factory later looks it up, and is added to the diagram.
 */
package org.cs3.cultivate.ui.termdependencies;

import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.IColorResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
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

public class TermCloudPackageFactory implements IFigureFactory
{
	public static final Dimension packageDimension = new Dimension(300, 205);
	private static final int TOP_HORIZONTAL_FRAGMENT = 3;
	private static final int TOP_VERTICAL_FRAGMENT = 7;

	private IColorResolver background;
	private NameResolver name;
	private IColorResolver foreground;
	private FigureResolver termCloud;

	public TermCloudPackageFactory(){

	}

	public void createFigure(
			ElementId id,
			Map<ElementId, IFigure> referencesToFiguresMap,
			IFigure diagram)
	{
		String fullName = name.resolve(id);
		String shortName = NameUtils.getShortName(fullName);
		Color backgroundColor = background.resolve(id);
		Color foregroundColor = foreground.resolve(id);
		IFigure figureInside = termCloud.resolve(id);

		Figure figure = new Figure();
		figure.setLayoutManager(new XYLayout());
		figure.setBounds(new Rectangle(0,
									   0,
									   packageDimension.width,
                                       packageDimension.height));

		figure.setToolTip(new Label(fullName));

		// The header is a third of the width and a seventh of the height, which with integer
		// division is 300 / 3 = 100 by 205 / 7 = 29 pixels.
		RectangleFigure top =
			FigureFactoryUtil.createRectangleFigure(
					0,
					0,
					packageDimension.width / TOP_HORIZONTAL_FRAGMENT,
					packageDimension.height / TOP_VERTICAL_FRAGMENT,
					backgroundColor);

		figure.add(top);
		top.setLayoutManager(new ToolbarLayout());
		top.add(FigureFactoryUtil.createLabel(shortName,
				foregroundColor));

		// The body starts one pixel above the header's bottom edge, at y 28, so the two rectangles
		// overlap by one pixel.
		RectangleFigure body =
			FigureFactoryUtil.createRectangleFigure(
					0,
					packageDimension.height / TOP_VERTICAL_FRAGMENT - 1,
					packageDimension.width,
					(TOP_VERTICAL_FRAGMENT - 1) * packageDimension.height / TOP_VERTICAL_FRAGMENT,
					backgroundColor);

		body.setLayoutManager(new ToolbarLayout());
		body.add(figureInside);
		figure.add(body);

		// Asks for the cloud's height when wrapped to the box width; the -1 leaves the height
		// unconstrained.
		int preferredHeight = figureInside.getPreferredSize(packageDimension.width, -1).height;

		body.setBounds(new Rectangle(0,
				packageDimension.height / TOP_VERTICAL_FRAGMENT - 1,
				packageDimension.width,
				preferredHeight));


		// The outer bounds are recomputed from the cloud's height, so a preferred height of 120
		// gives 120 + 29 = 149 in place of the initial 205.
		figure.setBounds(
				new Rectangle(
						0,
						0,
						packageDimension.width,
                        preferredHeight + packageDimension.height / TOP_VERTICAL_FRAGMENT));

		referencesToFiguresMap.put(id, figure);
		diagram.add(figure);
	}

	public void backgroundColor(IColorResolver background) {

		this.background = background;
	}

	public void foregroundColor(IColorResolver foreground) {

		this.foreground = foreground;
	}

	public void elementName(NameResolver nameResolver) {

		this.name = nameResolver;
	}

	public void termCloud(FigureResolver termCloud) {

		this.termCloud = termCloud;
	}

}
