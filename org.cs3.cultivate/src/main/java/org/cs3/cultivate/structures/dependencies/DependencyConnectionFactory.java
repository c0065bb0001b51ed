/*
 * Turns one IDPair into a PolylineConnection between two figures already placed on a diagram. The
 * four setters must supply a router and resolvers for width, colour and tooltip before
 * createConnection runs. The class of the pair then picks a solid line with a triangle, a dashed
 * line with a triangle, or a dashed line with an open arrowhead at the target.
 */
package org.cs3.cultivate.structures.dependencies;

import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.IColorRelationResolver;
import org.cs3.cultivate.diagrams.resolver.IIntRelationResolver;
import org.cs3.cultivate.diagrams.resolver.ITextRelationResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IConnectionFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class DependencyConnectionFactory implements IConnectionFactory {

	private ConnectionRouter router;
	private IIntRelationResolver dependencyDegree;
	private IColorRelationResolver foreground;
	private ITextRelationResolver tooltip;

	@Override
	public void createConnection(final IDPair relation,
			final Map<ElementId, IFigure> referencesToFiguresMap,
			final IFigure diagram) {
		// These checks run only when assertions are enabled; otherwise a missing resolver fails
		// later with a NullPointerException.
		assert router != null;
		assert dependencyDegree != null;
		assert foreground != null;
		assert tooltip != null;
		// A pair whose ends do not both have a registered figure is dropped silently, so nothing
		// is drawn and nothing is reported.
		if (!referencesToFiguresMap.containsKey(relation.from())
				|| !referencesToFiguresMap.containsKey(relation.to()))
			return;

		final IFigure start = referencesToFiguresMap.get(relation.from());
		final IFigure target = referencesToFiguresMap.get(relation.to());
		// The degree sets both the line width and the arrowhead size; with degree 2 the line is 2
		// pixels wide and the open arrowhead is scaled to 6 by 6.
		final int width = dependencyDegree.resolve(relation);
		final Color dependencyColor = foreground.resolve(relation);
		final String tooltipText = tooltip.resolve(relation);
		final PolylineConnection connection = new PolylineConnection();
		// Both pair types are IDPairs, so they are checked before the general case. The triangle
		// goes on the source end, at the figure for relation.from().
		if (relation instanceof InheritencePair) {
			connection.setLineStyle(SWT.LINE_SOLID);
			createInheritanceTriangle(connection);
		} else if (relation instanceof ImplementationPair) {
			connection.setLineStyle(SWT.LINE_DASH);
			createInheritanceTriangle(connection);
		} else {
			connection.setLineStyle(SWT.LINE_DASH);
			final PolylineDecoration decoration = new PolylineDecoration();
			decoration.setScale(3 * width, 3 * width);
			decoration.setLineWidth(width);
			connection.setTargetDecoration(decoration);
		}
		connection.setSourceAnchor(new ChopboxAnchor(start));
		connection.setTargetAnchor(new ChopboxAnchor(target));
		connection.setConnectionRouter(router);
		connection.setLineWidth(width);
		connection.setForegroundColor(dependencyColor);
		connection.setToolTip(FigureFactoryUtil.createLabel(tooltipText));
		diagram.add(connection);
	}

	/**
	 * The template points (0,0), (-2,-2) and (-2,2), scaled by 5, give a triangle whose tip sits
	 * on the line end and whose base lies 10 pixels back and is 20 pixels wide. It is opaque with
	 * a white fill, so the line does not show through it.
	 */
	private void createInheritanceTriangle(final PolylineConnection connection) {
		final PolygonDecoration decorator = new PolygonDecoration();
		decorator.setBackgroundColor(ColorConstants.white);
		decorator.setScale(5, 5);

		final PointList ptl = new PointList();
		ptl.addPoint(0, 0);
		ptl.addPoint(-2, -2);
		ptl.addPoint(-2, 2);
		ptl.addPoint(0, 0);

		decorator.setTemplate(ptl);
		decorator.setOpaque(true);

		connection.setSourceDecoration(decorator);
	}

	public void dependencyDegree(final IIntRelationResolver dependencyDegree) {
		this.dependencyDegree = dependencyDegree;
	}

	public void router(final ConnectionRouter router) {
		this.router = router;
	}

	public void foregroundColor(final IColorRelationResolver foreground) {
		this.foreground = foreground;
	}

	public void tooltip(final ITextRelationResolver tooltip) {
		this.tooltip = tooltip;
	}
}
