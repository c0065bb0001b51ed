/*
 * Collects legend rows, each a white 200 by 30 rectangle holding a colour square, a line sample or
 * text, and builds them into one bordered figure with a red title above the rows. Rows keep the
 * order in which they were added, and createFigure uses those added so far.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class Legend {

	private static final Font TITLE_FONT = new Font(null, "Arial", 12, SWT.BOLD);

	private final List<RectangleFigure> content = new ArrayList<RectangleFigure>();

	public void addColorDescription(Color color, String text) {
		// A 20 by 20 colour square at (10, 10) in the row, with its label at x 50.
		RectangleFigure result = createRowRectangle();
		result.add(FigureFactoryUtil.createRectangleFigure(10, 10, 20, 20,
				color));
		result.add(FigureFactoryUtil.createLabel(text));
		content.add(result);
	}

	private static RectangleFigure createRowRectangle() {
		RectangleFigure result = FigureFactoryUtil.createRectangleFigure(0, 0,
				200, 30, ColorConstants.white);
		// A white foreground hides the row rectangle's outline against its white fill.
		result.setForegroundColor(ColorConstants.white);
		return result;
	}

	public void addLineDescription(Color color, String text) {
		RectangleFigure result = createRowRectangle();
		// A 20 by 5 bar at y 17 marks a line colour instead of a filled square.
		result.add(FigureFactoryUtil.createRectangleFigure(10, 17, 20, 5, color));
		result.add(FigureFactoryUtil.createLabel(text));
		content.add(result);
	}

	public void addText(String text) {
		RectangleFigure result = createRowRectangle();
		result.add(FigureFactoryUtil.createStyledLabel(ColorConstants.black, text));
		content.add(result);
	}

	public final IFigure createFigure() {
		org.eclipse.draw2d.Figure figure = new org.eclipse.draw2d.Figure();
		figure.setBounds(new Rectangle(500, 50, 300, 280));
		figure.setForegroundColor(ColorConstants.black);
		// ToolbarLayout stacks the children vertically by default, placing the title and each row
		// one below the other, whatever x and y their bounds set.
		figure.setLayoutManager(new org.eclipse.draw2d.ToolbarLayout());
		figure.setBorder(new org.eclipse.draw2d.LineBorder(ColorConstants.black));

		Label label = new Label("Colors used in this Graph");
		label.setFont(TITLE_FONT);
		label.setForegroundColor(ColorConstants.red);
		label.setBounds(new Rectangle(0, 0, 300, 40));

		RectangleFigure rectFigure = FigureFactoryUtil.createRectangleFigure(0, 0,
				140, 40, ColorConstants.white);
		rectFigure.add(label);
		figure.add(rectFigure);

		// Set after the border, which keeps its own black colour.
		figure.setForegroundColor(ColorConstants.white);
		for (RectangleFigure rectangleFigure : content) {
			figure.add(rectangleFigure);
		}
		
		return figure;
	}

}
