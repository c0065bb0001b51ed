/*
 * Fixed-size 800 by 300 figure that places 60 by 20 pixel cells on a grid using an XYLayout.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

class Table extends Figure {

	private final int width = 60;
	private final int height = 20;

	public Table(int columns, int rows) {
		setBounds(new Rectangle(0, 0, 800, 300));
		setLayoutManager(new XYLayout());
	}

	/**
	 * A filler cell is a blank opaque label the size of one cell, positioned by the IFigure
	 * overload.
	 */
	public void fillGap(Color color, int column, int row) {
		Label figure = new Label();
		figure.setBounds(new Rectangle(0, 0, width, height));
		figure.setOpaque(true);
		figure.setBackgroundColor(color);
		addCell(figure, column, row);
	}

	/**
	 * The text color defaults to black.
	 */
	public void addCell(String text, Color background, int column, int row) {
		addCell(text, background, ColorConstants.black, column, row);
	}

	public void addCell(String text, Color background, Color foreground, int column, int row) {
		Figure f = FigureFactoryUtil.createLabel(text);
		f.setBackgroundColor(background);
		f.setOpaque(true);
		f.setForegroundColor(foreground);
		// Cell (6, 1) lands at x 360, y 20.
		f.setBounds(new Rectangle(width * column, height * row, width, height));
		add(f);
	}

	/**
	 * Only moves the figure and keeps its own size, so a 120-wide ValueLabel covers two columns.
	 */
	public void addCell(IFigure figure, int column, int row) {
		figure.setLocation(new Point(width * column, height * row));
		add(figure);
	}

	/**
	 * Children's bounds are taken relative to the table's top-left corner.
	 */
	@Override
	protected boolean useLocalCoordinates() {
		return true;
	}

}
