package org.cs3.cultivate.structures.rcmartinsquare;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.cs3.cultivate.diagrams.resolver.IntervalMapper;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IFigureFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.swt.graphics.Image;

/**
 * Draws one package icon per element at its mapped (x, y). An element landing on an occupied spot
 * is merged into the figure already there, with a combined tooltip.
 */
public class RCMartinFactory implements IFigureFactory {

	static {
		try {
			@SuppressWarnings("unused")
			// looks up the package image once; any failure is ignored
			Image image = JavaUI
					.getSharedImages()
					.getImage(
							"org.eclipse.jdt.ui.package_obj.gif");
		} catch (Exception e) {
		}
	}
	
	private IntervalMapper x, y;
	private NameResolver name;	

	@Override
	public void createFigure(ElementId element,
			Map<ElementId, IFigure> referencesToFiguresMap, final IFigure diagram) {
		Image image = JavaUI.getSharedImages().getImage(
				"org.eclipse.jdt.ui.package_obj.gif");
		
		// x, y and name must be set through the setters before any figure is created.
		IFigure figure = FigureFactoryUtil.createImageFigure(image, x.resolve(element), y.resolve(element));
		
		figure.setToolTip(new Label(name.resolve(element)));
		
		// Only a recorded figure whose bounds intersect the new one counts as being at the same
		// position. Elements merged into one figure share it, so each figure is looked at once.
		IFigure otherFigure = findFigureAtSamePosition(figure, referencesToFiguresMap);
		
		boolean hasNoOtherFigureAtSamePosition = otherFigure == null;
		if (hasNoOtherFigureAtSamePosition) {
			diagram.add(figure);
		} else {
			mergeFiguresAndTooltips(figure, otherFigure);
			figure = otherFigure;
		}
		
		// Every element is recorded with the figure drawn for it: its own, or the one it was merged
		// into.
		referencesToFiguresMap.put(element, figure);
	}

	private IFigure findFigureAtSamePosition(IFigure figure,
			Map<ElementId, IFigure> referencesToFiguresMap) {
		final Rectangle bounds = figure.getBounds();
		Collection<IFigure> otherFigures = Collections2.filter(new HashSet<IFigure>(referencesToFiguresMap.values()), new Predicate<IFigure>() {
			@Override
			public boolean apply(IFigure other) {
				return other.intersects(bounds);
			}
		});
		assert otherFigures.size() <= 1;
		if (otherFigures.size() == 1) {
			return (IFigure)otherFigures.toArray()[0]; // the only figure that intersects
		} else {
			return null;
		}
	}

	private void mergeFiguresAndTooltips(IFigure figure, IFigure otherFigure) {
		// Both tooltips must be Labels, as createFigure sets them. The result reads "other, new",
		// e.g. "a.b, a.c".
		String tooltip = ((Label)figure.getToolTip()).getText();
		String otherTooltip =  ((Label)otherFigure.getToolTip()).getText();
		figure = otherFigure;
		figure.setToolTip(new Label(otherTooltip + ", " + tooltip));
	}

	public void x(IntervalMapper intervalMapper) {
		x = intervalMapper;
	}

	public void y(IntervalMapper intervalMapper) {
		y = intervalMapper;
	}

	public void elementName(NameResolver nameResolver) {
		name = nameResolver;
	}
}
