/*
 * Lays out a flowing word cloud in which each term is a text run whose font size grows with its
 * measurement and whose colour comes from TermColor. The constructor finds the smallest and
 * largest measurement once. It then passes them, with the fixed size span, to every per-term step,
 * so all terms share one scale.
 */
package org.cs3.cultivate.ui.termdependencies;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.utils.TermColor;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;

public class PlainFigureTermCloud extends FlowPage{
	private int MAX_FONT_SIZE = 24;
	private int MIN_FONT_SIZE = 8;
	private final static double EPSILON = 0.00001;

	public PlainFigureTermCloud(List<TermMeasurement> terms){
		double min = computeLowerBound(terms);
		double max = computeUpperBound(terms);
		double step = computeStepSize();

		setBorder(new MarginBorder(2, 2, 2, 2));

		for(TermMeasurement termMeasurement : terms)
			addFigureForTerm(min, max, step, termMeasurement);
	}

	private void addFigureForTerm(double min, double max, double step, TermMeasurement termMeasurement){
		double measurement = termMeasurement.getMeasurement();
		// Font size is linear between MIN_FONT_SIZE and MAX_FONT_SIZE. With min 0.2, max 1.0 and
		// measurement 0.6, the step is 16 / 0.8 * 0.4 = 8, giving size 16.
		int height = fontSize(min, max, step, measurement);

		// A term whose measurement is within EPSILON of zero gets no text run at all.
		if(Math.abs(measurement) < EPSILON)
			return;

		// The trailing space keeps neighbouring words apart when the flow wraps them.
		TextFlow figure = new TextFlow(termMeasurement.getName() + " ");

		// The shared resource manager makes one font of each height and hands it out again.
		figure.setFont(JFaceResources.getResources().createFont(FontDescriptor.createFrom("Tahoma", height, SWT.NONE)));
		figure.setForegroundColor(TermColor.convert(termMeasurement));

		add(figure);
	}

	private int fontSize(double minMeasurement, double maxMeasurement, double step, double measurement){
		// When every term has the same measurement the span would be zero. The size is then offset
		// from the minimum by five times the measurement instead, so 0.4 gives 8 + 2 = 10.
		if(maxMeasurement == minMeasurement){
			return Math.round(this.MIN_FONT_SIZE + (int) (measurement * 5.0));
		}

		else{
			return Math.round(MIN_FONT_SIZE + (int) ((step / (maxMeasurement - minMeasurement)) * (measurement - minMeasurement)));
		}
	}

	private double computeStepSize(){
		return MAX_FONT_SIZE - MIN_FONT_SIZE;
	}

	//Smallest term measurement, 0 for an empty list.
	private double computeLowerBound(List<TermMeasurement> cloudTerms) {
		if(cloudTerms.size() == 0)
			return 0;

		TermMeasurement termWithMinimumMeasurement =
			Collections.min(cloudTerms, new Comparator<TermMeasurement>(){

				public int compare(TermMeasurement left, TermMeasurement right) {
					return new Double(left.getMeasurement()).compareTo(right.getMeasurement());
				}
			});

		double min = 1.0;

		if(cloudTerms.size() > 0)
			min = termWithMinimumMeasurement.getMeasurement();

		return min;
	}

	//Largest term measurement, 0 for an empty list.
	private double computeUpperBound(List<TermMeasurement> cloudTerms) {
		if(cloudTerms.size() == 0)
			return 0;

		TermMeasurement termWithMaximumMeasurement =
			Collections.max(cloudTerms, new Comparator<TermMeasurement>(){

				public int compare(TermMeasurement left, TermMeasurement right) {
					return new Double(left.getMeasurement()).compareTo(right.getMeasurement());
				}
			});

		double max = 1.0;

		if(cloudTerms.size() > 0)
			max = termWithMaximumMeasurement.getMeasurement();

		return max;
	}

	//Sets Antialias true before drawing!
	@Override
	public void paint(Graphics graphics) {
		int textAntiAliasBefore = graphics.getTextAntialias();

		// Antialiasing is switched on only while this figure paints, and the previous setting is
		// restored afterwards. Later figures drawn with the same Graphics are therefore
		// unaffected.
		graphics.setTextAntialias(SWT.ON);
		super.paint(graphics);
		graphics.setTextAntialias(textAntiAliasBefore);
	}
}
