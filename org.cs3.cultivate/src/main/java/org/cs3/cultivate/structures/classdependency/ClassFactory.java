/*
 * Draws one class of the dependency diagram as a UML-style box. `createFigure` shows the short
 * form of the resolved name, adds one label per configured text resolver, colors the box from the
 * background resolver, fixes its size and adds it to the diagram. It also records the figure under
 * the element's id in the shared map. The name, lines and background resolvers must be set before
 * `createFigure` is called.
 */
package org.cs3.cultivate.structures.classdependency;

import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.ColorResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IFigureFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.structures.classdependency.zest.figures.ClassFigureFactory;
import org.cs3.cultivate.structures.classdependency.zest.figures.UMLClassFigure;
import org.cs3.cultivate.ui.util.NameUtils;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.jdt.ui.JavaUI;

public class ClassFactory implements IFigureFactory {

	private NameResolver name;
	private TextResolver[] lines;
	private ColorResolver background;

	static {
		// Fetches the shared JDT class icon once when the class loads; any exception is caught so
		// loading goes on.
		try {
			JavaUI.getSharedImages().getImage("org.eclipse.jdt.ui.class_obj.gif");
		} catch (final Exception e) {
		}
	}

	public void createFigure(final ElementId id,
			final Map<ElementId, IFigure> referencesToFiguresMap,
			final IFigure diagram) {
		final String fullName = this.name.resolve(id);
		final UMLClassFigure classFigure = ClassFigureFactory.createClassFigure(
				NameUtils.getShortName(fullName));
		// Labels go into the method compartment in the order of the `lines` array.
		for (final TextResolver line : this.lines) {
			classFigure.addMethodFigure(
					FigureFactoryUtil.createLabel(line.resolve(id)));
		}
		classFigure.setBackgroundColor(this.background.resolve(id));
		// Every box gets the same size of 100 by 75.
		classFigure.setSize(100, 75);
		diagram.add(classFigure);
		referencesToFiguresMap.put(id, classFigure);
	}

	public void backgroundColor(final ColorResolver backgroundColor) {
		this.background = backgroundColor;
	}

	public void elementName(final NameResolver elementName) {
		this.name = elementName;
	}

	public void lines(final TextResolver[] lines) {
		this.lines = lines;
	}

	public void router(final ConnectionRouter router) {
	}

}
