/*
 * Builds a term cloud out of SWT labels: each TermMeasurement becomes one label in the given
 * parent, coloured by TermColor, recoloured while the mouse is over it, and sized by its
 * measurement. The constructor copies the terms and filters them once, keeping the result in
 * termsToView, which the one-argument generateTermCloud lays out. The two-argument form lays out
 * whatever list it is given, unfiltered. Font sizes come from scale and the measurement bounds,
 * and the fonts are taken from the shared JFace resource manager.
 */
package org.cs3.cultivate.concepts.ui.termcloud;

import java.util.ArrayList;
import java.util.List;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.filter.Filter;
import org.cs3.cultivate.concepts.filter.OrFilter;
import org.cs3.cultivate.concepts.filter.terms.IntroducedTermFilter;
import org.cs3.cultivate.concepts.filter.terms.NumberTermFilter;
import org.cs3.cultivate.concepts.utils.TermColor;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TermCloudGenerator {

	public static final int MAX_FONT_SIZE = 32;
	public static final int MIN_FONT_SIZE = 10;

	/**
	 * Bounds read by fontSize; nothing here reassigns them, so they stay 1.0 and 0.0.
	 */
	private double maxMeasurement = 1.0;
	private double minMeasurement = 0.0;

	private List<TermMeasurement> terms;
	private List<TermMeasurement> termsToView;

	/**
	 * Multiplies each measurement before it becomes a font size; fontSize reads it as each label
	 * is built, so setScale only affects labels created after the call.
	 */
	private int scale = 10;

	/**
	 * Read only when the constructor filters the terms, so calling setMaxTags afterwards does not
	 * change termsToView.
	 */
	private int maxTags = 50;

	public TermCloudGenerator() {
		terms = new ArrayList<TermMeasurement>();
		termsToView = calculateTagsToView();
	}

	public TermCloudGenerator(List<TermMeasurement> terms) {
		this.terms = terms;
		termsToView = calculateTagsToView();
	}

	public List<TermMeasurement> getTagsAndFreq() {
		return terms;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getScale() {
		return scale;
	}

	public void setMaxTags(int maxTags) {
		this.maxTags = maxTags;
	}

	public int getMaxTags() {
		return maxTags;
	}

	public Composite generateTermCloud(Composite parent,
			List<TermMeasurement> terms) {
		return getTagCloud(parent, terms);
	}

	public Composite generateTermCloud(Composite parent) {
		return getTagCloud(parent, termsToView);
	}

	/**
	 * Copies terms first so the filtering acts on the copy and not on the list held in terms.
	 */
	private List<TermMeasurement> calculateTagsToView() {
		List<TermMeasurement> termsToView = new ArrayList<TermMeasurement>(
				terms);
		Filter<TermMeasurement> filter = new OrFilter<TermMeasurement>(
				new IntroducedTermFilter(), new NumberTermFilter(maxTags));
		filter.filter(termsToView);
		return termsToView;
	}

	/**
	 * New labels are added after any children parent already has, and parent's own layout places
	 * them; the same parent is returned.
	 */
	private Composite getTagCloud(Composite parent, List<TermMeasurement> terms) {
		for (final TermMeasurement term : terms) {
			final Label l = new Label(parent, SWT.NONE);
			// Both colours are captured per label so the track listener can swap between them on
			// enter and exit.
			final Color hoverColour = TermColor.getHoverColor();
			final Color origTextColour = TermColor.convert(term);
			l.setText(term.getName());
			l.setForeground(origTextColour);
			// Copying parent's background keeps the labels from standing out against the
			// container.
			l.setBackground(parent.getBackground());

			term.isIntroducedInContext();

			l.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDoubleClick(MouseEvent e) {

				}

			});

			l.addMouseTrackListener(new MouseTrackListener() {

				public void mouseEnter(MouseEvent arg0) {
					l.setForeground(hoverColour);
				}

				public void mouseExit(MouseEvent arg0) {
					l.setForeground(origTextColour);
				}

				public void mouseHover(MouseEvent arg0) {

				}
			});

			changeTermFontSize(parent, term, l);

		}
		return parent;
	}

	/**
	 * Takes the label's current font data, changes only its height and swaps in a font from the
	 * resource manager, so face and style stay as they were.
	 */
	private void changeTermFontSize(Composite parent, TermMeasurement term,
			Label l) {
		Font initialFont = l.getFont();
		FontData[] fontData = initialFont.getFontData();
		for (int i = 0; i < fontData.length; i++) {
			fontData[i].setHeight(fontSize(term.getMeasurement()));
			fontData[i].setHeight(fontSize(term.getMeasurement()));
		}
		// The shared resource manager makes one font of each size and hands it out again.
		Font newFont = JFaceResources.getResources().createFont(FontDescriptor.createFrom(fontData));
		l.setFont(newFont);

	}

	/**
	 * With the bounds at 1.0 and 0.0 the else branch runs, giving MIN_FONT_SIZE + (int)(22 *
	 * measurement * scale): measurement 0.05 at scale 10 gives 10 + 11 = 21, and 0.1 gives 32. The
	 * int cast drops fractions of a point before Math.round sees the value.
	 */
	private int fontSize(double measurement) {
		double step = (double) (MAX_FONT_SIZE - MIN_FONT_SIZE);
		if (maxMeasurement == minMeasurement) {
			return Math.round(MIN_FONT_SIZE + ((int) (measurement * scale)));
		} else {
			return Math.round(MIN_FONT_SIZE + ((int) ((step / maxMeasurement
					- minMeasurement) * (measurement * scale - minMeasurement))));
		}

	}

}
