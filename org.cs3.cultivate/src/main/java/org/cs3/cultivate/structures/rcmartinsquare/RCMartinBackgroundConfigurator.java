/*
 * Draws the fixed background of the stability/abstractness square into one Figure with an
 * XYLayout: a plane filled with the good colour, two triangles in the bad colour cutting off its
 * top-left and bottom-right corners by the distance threshold, and axis lines with end ticks, 0
 * and 1 labels and two titles. Margins, plane size, threshold and colours are fixed by the
 * constructor; each createFigure call builds a complete new background and adds it to the given
 * figure.
 */
package org.cs3.cultivate.structures.rcmartinsquare;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Polygon;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class RCMartinBackgroundConfigurator {
	
	/**
	 * Both fonts are created once when the class loads and shared by every instance and call.
	 */
	private static final Font TICK_FONT = new Font(null, "Arial", 8, SWT.BOLD);

	private static final Font AXIS_TITLE_FONT = new Font(null, "Arial", 10, SWT.BOLD);

	int marginLeft, marginTop, marginRight, marginBottom, coordinatePlaneHeight, coordinatePlaneWidth;
	
	/**
	 * A fraction of the plane taken from any Number; the corner triangles' legs are (1 -
	 * threshold) of the plane's width and height.
	 */
	float distanceThreshold;
	
	private Color bad;

	private Color good;
	
	public RCMartinBackgroundConfigurator(int marginLeft, int marginTop, int marginRight, int marginBottom, 
			int coordinatePlaneHeight, int coordinatePlaneWidth, Number distanceThreshold, Color good, Color bad) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
		this.marginBottom = marginBottom;
		this.coordinatePlaneHeight = coordinatePlaneHeight;
		this.coordinatePlaneWidth = coordinatePlaneWidth;
		this.distanceThreshold = distanceThreshold.floatValue();
		this.good = good;
		this.bad = bad;
	}
	
	public void createFigure(IFigure diagram) {
		
		Figure background = new Figure();
		
		// Covers plane plus margins from the origin: with a 250 px plane and 50 px margins it is
		// 350 by 350.
		background.setBounds(new Rectangle(0, 0, 
				coordinatePlaneWidth + marginLeft + marginRight, 
				coordinatePlaneHeight + marginTop + marginBottom));
		
		background.setLayoutManager(new XYLayout());		
		
		RectangleFigure rectangele = new RectangleFigure();
		// The plane's 1 px light gray border takes its outermost pixels, which the triangle insets
		// below stay inside.
		rectangele.setBounds(new Rectangle(marginLeft, marginTop, coordinatePlaneWidth, coordinatePlaneHeight));
		rectangele.setBackgroundColor(good);
		
		rectangele.setBorder(new LineBorder(ColorConstants.lightGray));
		background.add(rectangele);
		
		Polygon triangle = new Polygon();
		
		triangle.addPoint(new Point(marginLeft + 1, marginTop + 1));
		// Point's double constructor truncates to int: for a 250 px plane and threshold 0.7, 250 *
		// 0.3 = 75, so each leg runs 75 px from the corner.
		triangle.addPoint(new Point(marginLeft + coordinatePlaneWidth  * (1 - distanceThreshold), marginTop + 1));
		triangle.addPoint(new Point(marginLeft + 1, marginTop + coordinatePlaneHeight * (1 - distanceThreshold)));
		
		triangle.setFill(true);
		triangle.setBackgroundColor(bad);
		triangle.setForegroundColor(bad);
		
		background.add(triangle);
		
		Polygon triangle2 = new Polygon();
		
		// Mirror triangle in the bottom-right corner: its legs start at threshold times the plane
		// size, for 0.7 and 250 px at offset 175, and end at 248, inside the border pixel at 249.
		triangle2.addPoint(new Point(marginLeft + coordinatePlaneWidth - 2, marginTop + coordinatePlaneHeight - 2));
		triangle2.addPoint(new Point(marginLeft + coordinatePlaneWidth  * distanceThreshold, marginTop + coordinatePlaneHeight - 2));
		triangle2.addPoint(new Point(marginLeft + coordinatePlaneWidth - 2, marginTop + coordinatePlaneHeight * distanceThreshold));
		
		triangle2.setFill(true);
		triangle2.setBackgroundColor(bad);
		triangle2.setForegroundColor(bad);
		
		background.add(triangle2);
		
		// Vertical axis 10 px left of the plane over its full height; the next two polylines are
		// 10 px ticks across it at top and bottom.
		Polyline xCoordinate = new Polyline();
		xCoordinate.addPoint(new Point(marginLeft - 10, marginTop));
		xCoordinate.addPoint(new Point(marginLeft - 10, marginTop + coordinatePlaneHeight));
		xCoordinate.setForegroundColor(ColorConstants.black);
		
		background.add(xCoordinate);
		
		Polyline xCoordinate2 = new Polyline();
		xCoordinate2.addPoint(new Point(marginLeft - 15, marginTop));
		xCoordinate2.addPoint(new Point(marginLeft - 5, marginTop));
		xCoordinate2.setForegroundColor(ColorConstants.black);
		
		background.add(xCoordinate2);
		
		Polyline xCoordinate3 = new Polyline();
		xCoordinate3.addPoint(new Point(marginLeft - 15, marginTop + coordinatePlaneHeight));
		xCoordinate3.addPoint(new Point(marginLeft - 5, marginTop + coordinatePlaneHeight));
		xCoordinate3.setForegroundColor(ColorConstants.black);
		
		background.add(xCoordinate3);
		
		// Vertical tick labels sit 25 px left of the plane, "0" at the bottom and "1" at the top,
		// each raised 3 px onto its tick.
		Label xlabel = new Label("0");
		xlabel.setFont(TICK_FONT);
		xlabel.setForegroundColor(ColorConstants.black);
		xlabel.setBounds(new Rectangle(marginLeft - 25, marginTop + coordinatePlaneHeight - 3, 10, 10));
		background.add(xlabel);
		
		Label xlabel2 = new Label("1");
		xlabel2.setFont(TICK_FONT);
		xlabel2.setForegroundColor(ColorConstants.black);
		xlabel2.setBounds(new Rectangle(marginLeft - 25, marginTop - 3, 10, 10));
		background.add(xlabel2);
		
		// Horizontal axis 10 px below the plane, with ticks at both ends running 5 to 15 px below
		// it.
		Polyline yCoordinate = new Polyline();
		yCoordinate.addPoint(new Point(marginLeft, marginTop + coordinatePlaneHeight + 10));
		yCoordinate.addPoint(new Point(marginLeft + coordinatePlaneWidth, marginTop + coordinatePlaneHeight + 10));
		yCoordinate.setForegroundColor(ColorConstants.black);
		
		background.add(yCoordinate);
		
		Polyline yCoordinate2 = new Polyline();
		yCoordinate2.addPoint(new Point(marginLeft, marginTop + coordinatePlaneHeight + 5));
		yCoordinate2.addPoint(new Point(marginLeft, marginTop + coordinatePlaneHeight + 15));
		yCoordinate2.setForegroundColor(ColorConstants.black);
		
		background.add(yCoordinate2);
		
		Polyline yCoordinate3 = new Polyline();
		yCoordinate3.addPoint(new Point(marginLeft + coordinatePlaneWidth, marginTop + coordinatePlaneHeight + 5));
		yCoordinate3.addPoint(new Point(marginLeft + coordinatePlaneWidth, marginTop + coordinatePlaneHeight + 15));
		yCoordinate3.setForegroundColor(ColorConstants.black);
		
		background.add(yCoordinate3);
		
		
		// Horizontal tick labels 20 px below the plane, 3 px left of each end.
		Label label = new Label("0");
		label.setFont(TICK_FONT);
		label.setForegroundColor(ColorConstants.black);
		label.setBounds(new Rectangle(marginLeft - 3, marginTop + coordinatePlaneHeight + 20, 10, 10));
		background.add(label);
		
		Label label2 = new Label("1");
		label2.setFont(TICK_FONT);
		label2.setForegroundColor(ColorConstants.black);
		label2.setBounds(new Rectangle(marginLeft + coordinatePlaneWidth - 3, marginTop + coordinatePlaneHeight + 20, 10, 10));
		background.add(label2);
		
		Label desc = new Label("Abstractness");
		desc.setFont(AXIS_TITLE_FONT);
		desc.setForegroundColor(ColorConstants.black);
		// Placed 40 px left of and 25 px above the plane's top-left corner, left-aligned in its
		// 100 px box.
		desc.setBounds(new Rectangle(marginLeft - 40, marginTop - 25, 100, 20));
		desc.setTextAlignment(PositionConstants.LEFT);
		desc.setLabelAlignment(PositionConstants.LEFT);
		background.add(desc);
		
		Label desc2 = new Label("Stability");
		desc2.setFont(AXIS_TITLE_FONT);
		desc2.setForegroundColor(ColorConstants.black);
		
		// The 100 px box starts 50 px left of the plane's right edge, so the centred title sits
		// under the axis's right end, 30 px below the plane.
		desc2.setBounds(new Rectangle(marginLeft + coordinatePlaneWidth - 50, coordinatePlaneHeight + marginTop + 30, 100, 20));
		desc2.setLabelAlignment(PositionConstants.CENTER);
		background.add(desc2);
		
		// The finished background is attached as a single child of the diagram figure.
		diagram.add(background);
		
	}

}
