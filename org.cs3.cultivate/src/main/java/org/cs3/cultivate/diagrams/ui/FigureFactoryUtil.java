/*
 * Static helpers that create draw2d rectangles, labels and image figures with preset colours,
 * fonts, alignments and bounds; Legend builds its rows from them.
 */
package org.cs3.cultivate.diagrams.ui;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public final class FigureFactoryUtil {

	/**
	 * Created once when the class loads, with a null device, and set on labels from
	 * createLabel(String) and createStyledLabel.
	 */
	private static final Font LABEL_FONT = new Font(null, "Arial", 10, SWT.NORMAL);

	private FigureFactoryUtil() {
		// not instantiable;
	}

	public static RectangleFigure createRectangleFigure(int x, int y,
			int width, int height, Color bgColor) {
		RectangleFigure result = new RectangleFigure();
		result.setBackgroundColor(bgColor);
		result.setBounds(new Rectangle(x, y, width, height));
		return result;
	}

	public static Label createLabel(String text) {
		Label result = new Label(text);
		result.setForegroundColor(ColorConstants.black);
		// All labels share one Font.
		result.setFont(LABEL_FONT);
		result.setLabelAlignment(PositionConstants.LEFT);
		// The box starts at x 50, clear of the 20-pixel legend swatch at x 10, and its 30-pixel
		// height matches a legend row.
		result.setBounds(new Rectangle(50, 1, 250, 30));
		return result;
	}

	/**
	 * Like createLabel(String) but with a caller-chosen colour and a wider 300-pixel box for
	 * text-only legend rows.
	 */
	public static Label createStyledLabel(Color fgColor, String text) {
		Label result = createLabelAndSetDefaultForeground(text, fgColor);
		result.setFont(LABEL_FONT);
		result.setLabelAlignment(PositionConstants.LEFT);
		result.setBounds(new Rectangle(50, 1, 300, 30));
		return result;
	}

	/**
	 * Centred label with no font or bounds set, for callers that size it themselves or leave it to
	 * a layout.
	 */
	public static Label createLabel(String text, Color foregroundColor) {
		Label result = createLabelAndSetDefaultForeground(text, foregroundColor);
		result.setLabelAlignment(PositionConstants.CENTER);
		return result;
	}

	public static Label createRightOrientedLabel(String text,
			Color foregroundColor) {
		Label result = createLabelAndSetDefaultForeground(text, foregroundColor);
		result.setLabelAlignment(PositionConstants.RIGHT);
		return result;
	}

	private static Label createLabelAndSetDefaultForeground(String text,
			Color fgColor) {
		Label result = new Label(text);
		result.setForegroundColor(fgColor);
		return result;
	}

	/**
	 * An empty label, for use as a blank line.
	 */
	public static Label createEmptyLine() {
		return new Label("");
	}

	public static Label createLabel(String text, Color fgColor, Font font) {
		final Label result = new Label(text);
		result.setFont(font);
		result.setForegroundColor(fgColor);
		result.setLabelAlignment(PositionConstants.CENTER);
		return result;
	}

	/**
	 * Size comes from the image: a 16 by 16 image at (5, 5) gets bounds 5, 5, 16, 16. Not opaque,
	 * so the parent's background is not painted over.
	 */
	public static ImageFigure createImageFigure(Image image, int x,
			int y) {
		ImageFigure result = new ImageFigure(image);
		final org.eclipse.swt.graphics.Rectangle imageBounds = image
				.getBounds();
		Rectangle bounds = new Rectangle(x, y, imageBounds.width, imageBounds.height);
		result.setOpaque(false);
		result.setBounds(bounds);
		return result;
	}

}
