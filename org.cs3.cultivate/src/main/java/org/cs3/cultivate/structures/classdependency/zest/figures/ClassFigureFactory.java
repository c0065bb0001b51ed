/*
 * Builds draw2d labels and UML-style class boxes from plain names, pairing each label with a
 * shared JDT icon and one of two Arial fonts. createClassFigure puts a class-name label into a new
 * UMLClassFigure, and the package-visible attribute and method label builders make labels for its
 * other compartments.
 */
package org.cs3.cultivate.structures.classdependency.zest.figures;

import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class ClassFigureFactory {
	public static UMLClassFigure createClassFigure(String shortClassName) {
		UMLClassFigure classFigure = new UMLClassFigure();
		classFigure.addNameFigure(createClassNameLabel(shortClassName));

		classFigure.setSize(-1, -1);
		return classFigure;
	}

	static Label createClassNameLabel(String name) {
		return createLabel(classImage, name, classNameFont);
	}

	static Label createAttributeLabel(String name) {
		return createLabel(attributeImage, name, classMemberFont);
	}

	static Label createMethodLabel(String name) {
		// Appends empty parentheses, so "run" becomes "run()".
		return createLabel(methodImage, name + "()", classMemberFont);
	}

	private static Label createLabel(Image image, String text, Font font) {
		Label label = new Label(text, image);
		label.setFont(font);
		return label;
	}

	/**
	 * Static fields are initialised when the class loads, before any static method here runs, so
	 * every label shares these fonts and images.
	 */
	private static Font classNameFont = new Font(null, "Arial", 10, SWT.NORMAL);
	private static Font classMemberFont = new Font(null, "Arial", 8, SWT.NORMAL);

	private static Image classImage = org.eclipse.jdt.ui.JavaUI
			.getSharedImages().getImage(
					org.eclipse.jdt.ui.ISharedImages.IMG_OBJS_CLASS);

	private static Image attributeImage = org.eclipse.jdt.ui.JavaUI
			.getSharedImages()
			.getImage(
					org.eclipse.jdt.ui.ISharedImages.IMG_FIELD_DEFAULT);

	private static Image methodImage = org.eclipse.jdt.ui.JavaUI
			.getSharedImages()
			.getImage(
					org.eclipse.jdt.ui.ISharedImages.IMG_OBJS_DEFAULT);
}
