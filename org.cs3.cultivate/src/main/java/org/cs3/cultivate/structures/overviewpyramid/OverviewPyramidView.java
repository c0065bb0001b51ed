/*
 * Eclipse view that draws an overview pyramid of system-wide quantities on a Draw2D canvas.
 * doCreatePartControl builds the canvas and a Refresh menu entry. subscribeQueries creates nine
 * GlobalQuantity objects and subscribes each with the result of getCultivateNature().
 * triggerUpdate schedules updatePyramid, which discards the previous figures and lays out a fresh
 * Table of raw values, ratio cells built from pairs of values, and filler cells that shape the
 * pyramid. Ratio cells read their inputs only when built, so each refresh rebuilds everything.
 */
package org.cs3.cultivate.structures.overviewpyramid;

import org.cs3.cultivate.diagrams.ui.QuerySubscribingViewPart;
import org.cs3.cultivate.structures.ui.GlobalQuantity;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class OverviewPyramidView extends QuerySubscribingViewPart {

	private FigureCanvas canvas;
	private Figure rootFigure;
	/**
	 * Set by subscribeQueries; updatePyramid dereferences all nine, so it must not run before
	 * subscription.
	 */
	private GlobalQuantity andc;
	private GlobalQuantity ahh;
	private GlobalQuantity nop;
	private GlobalQuantity noc;
	private GlobalQuantity nom;
	private GlobalQuantity cyclo;
	private GlobalQuantity loc;
	private GlobalQuantity calls;
	private GlobalQuantity fanout;
	/**
	 * Each Threshold holds low, average and high reference values, and a value is colored by
	 * whichever of them it lies nearest.
	 */
	private final Threshold andcThreshold = new Threshold(0.25, 0.41, 0.57);
	private final Threshold ahhThreshold = new Threshold(0.09, 0.21, 0.32);
	private final Threshold highLevelStructuring = new Threshold(6.0, 17.0, 26.0);
	private final Threshold lowLevelStructuring = new Threshold(4.0, 7.0, 10.0);
	private final Threshold operationsStructuring = new Threshold(7.0, 10.0, 13.0);
	private final Threshold intrinsicComplexity = new Threshold(0.16, 0.20, 0.24);

	protected Control doCreatePartControl(Composite parent) {
		canvas = new FigureCanvas(parent);
		canvas.setBackground(ColorConstants.white);
		// Local coordinates make the Table's bounds relative to this root figure.
		rootFigure = new Figure() {

			@Override
			protected boolean useLocalCoordinates() {
				return true;
			}
		};
		rootFigure.setLayoutManager(new XYLayout());
		rootFigure.setPreferredSize(500, 500);
		canvas.setContents(rootFigure);
		IMenuManager menuManager = getViewSite().getActionBars().getMenuManager();
		// The Refresh entry rebuilds the pyramid from the quantities' current values without
		// subscribing again.
		menuManager.add(new Action() {

			{
				setText("Refresh");
			}

			public void run() {
				triggerUpdate();
			}

		});
		return canvas;
	}

	protected void subscribeQueries() {
		andc = new GlobalQuantity("average_number_of_derived_classes");
		ahh = new GlobalQuantity("average_hierarchy_height");
		nop = new GlobalQuantity("total_number_of_packages");
		noc = new GlobalQuantity("total_number_of_types");
		nom = new GlobalQuantity("total_number_of_methods");
		loc = new GlobalQuantity("total_lines_of_functionality");
		cyclo = new GlobalQuantity("total_number_of_cyclomatic_complexity");
		calls = new GlobalQuantity("total_number_of_distinct_operation_calls");
		fanout = new GlobalQuantity("total_number_of_called_classes");
		querySetSubscriber.subscribe(andc, getCultivateNature());
		querySetSubscriber.subscribe(ahh, getCultivateNature());
		querySetSubscriber.subscribe(nop, getCultivateNature());
		querySetSubscriber.subscribe(noc, getCultivateNature());
		querySetSubscriber.subscribe(nom, getCultivateNature());
		querySetSubscriber.subscribe(loc, getCultivateNature());
		querySetSubscriber.subscribe(cyclo, getCultivateNature());
		querySetSubscriber.subscribe(calls, getCultivateNature());
		querySetSubscriber.subscribe(fanout, getCultivateNature());
	}

	/**
	 * After a refresh the repository job reports from its own thread; figures are built on the
	 * display thread.
	 */
	protected void triggerUpdate() {
		canvas.getDisplay().asyncExec(new Runnable() {
			public void run() {
				updatePyramid();
			}
		});
	}

	private void updatePyramid() {
		// The old table is removed first; otherwise each refresh would stack another table on top.
		rootFigure.removeAll();
		Color green = FigureUtilities.lighter(ColorConstants.lightGreen);
		Color yellow = FigureUtilities.lighter(ColorConstants.yellow);
		Color blue = FigureUtilities.lighter(ColorConstants.lightBlue);
		// Cells are 60 by 20 pixels placed at (column, row), so the ANDC label at (5, 0) sits at x
		// 300, y 0.
		Table pyramid = new Table(12, 8);
		pyramid.addCell("ANDC", green, 5, 0);
		pyramid.addCell("AHH", green, 5, 1);
		// Values shown in white text get their background from a threshold: an ANDC of 0.30 is
		// 0.05 from the low value 0.25, nearer than to 0.41 or 0.57, so the cell turns green.
		pyramid.addCell(andc.toString(), new ThresholdColor(andcThreshold).compute(andc.getQuantity()), ColorConstants.white, 6, 0);
		pyramid.addCell(ahh.toString(), new ThresholdColor(ahhThreshold).compute(ahh.getQuantity()), ColorConstants.white, 6, 1);
		pyramid.addCell("NOP", yellow, 5, 2);
		pyramid.addCell("NOC", yellow, 5, 3);
		pyramid.addCell("NOM", yellow, 5, 4);
		pyramid.addCell("LOC", yellow, 5, 5);
		pyramid.addCell("CYCLO", yellow, 5, 6);
		pyramid.addCell(nop.toString(), yellow, 6, 2);
		pyramid.addCell(noc.toString(), yellow, 6, 3);
		pyramid.addCell(nom.toString(), yellow, 6, 4);
		pyramid.addCell(loc.toString(), yellow, 6, 5);
		pyramid.addCell(cyclo.toString(), yellow, 6, 6);
		// Each ratio label spans two columns in the row of its denominator and moves one column
		// left per row: NOC/NOP at columns 3 to 4, NOM/NOC at 2 to 3, LOC/NOM at 1 to 2, CYCLO/LOC
		// at 0 to 1.
		pyramid.addCell(new LeftValueLabel("High level", yellow, new RelativeQuantityFigure(noc, nop, new ThresholdColor(highLevelStructuring))), 3, 2);
		pyramid.addCell(new LeftValueLabel("Low level", yellow, new RelativeQuantityFigure(nom, noc, new ThresholdColor(lowLevelStructuring))), 2, 3);
		pyramid.addCell(new LeftValueLabel("Operations", yellow, new RelativeQuantityFigure(loc, nom, new ThresholdColor(operationsStructuring))), 1, 4);
		pyramid.addCell(new LeftValueLabel("Complexity", yellow, new RelativeQuantityFigure(cyclo, loc, new ThresholdColor(intrinsicComplexity))), 0, 5);
		// Fillers cover the cells between each ratio label and column 5, plus row 6 to the left of
		// column 5, completing the stair.
		pyramid.fillGap(yellow, 4, 3);
		pyramid.fillGap(yellow, 3, 4);
		pyramid.fillGap(yellow, 4, 4);
		pyramid.fillGap(yellow, 2, 5);
		pyramid.fillGap(yellow, 3, 5);
		pyramid.fillGap(yellow, 4, 5);
		pyramid.fillGap(yellow, 0, 6);
		pyramid.fillGap(yellow, 1, 6);
		pyramid.fillGap(yellow, 2, 6);
		pyramid.fillGap(yellow, 3, 6);
		pyramid.fillGap(yellow, 4, 6);
		// The blue side reuses nom and places the CALLS and FANOUT values in column 7 with their
		// labels in column 8; its ratios span columns 8 to 9 and 9 to 10, mirroring the yellow
		// stair.
		pyramid.addCell("NOM", blue, 7, 4);
		pyramid.addCell("CALLS", blue, 8, 5);
		pyramid.addCell("FANOUT", blue, 8, 6);
		pyramid.addCell(calls.toString(), blue, 7, 5);
		pyramid.addCell(fanout.toString(), blue, 7, 6);
		// Intensity is CALLS/NOM and Dispersion is FANOUT/CALLS, each colored against its own
		// inline threshold.
		pyramid.addCell(new RightValueLabel("Intensity", blue, new RelativeQuantityFigure(calls, nom, new ThresholdColor(new Threshold(2.01, 2.62, 3.20)))), 8, 4);
		pyramid.addCell(new RightValueLabel("Dispersion", blue, new RelativeQuantityFigure(fanout, calls, new ThresholdColor(new Threshold(0.56, 0.62, 0.68)))), 9, 5);
		pyramid.fillGap(blue, 9, 6);
		pyramid.fillGap(blue, 10, 6);
		rootFigure.add(pyramid);
	}

	public void setFocus() {
		canvas.setFocus();
	}

}
