/*
 * Draws one dashed, arrow-tipped connection between two already drawn figures for each dependency
 * pair it is given. The router and three per-relation resolvers are injected through the
 * setter-style methods and must all be set before createConnection, which asserts this. The
 * resolvers then supply the width, colour and tooltip of each connection. Figures are looked up in
 * the map the figure factories fill, so figures must be created before their connections.
 */
package org.cs3.cultivate.structures.staticanalysis.utils;

import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.IColorRelationResolver;
import org.cs3.cultivate.diagrams.resolver.IIntRelationResolver;
import org.cs3.cultivate.diagrams.resolver.ITextRelationResolver;
import org.cs3.cultivate.diagrams.ui.FigureFactoryUtil;
import org.cs3.cultivate.diagrams.ui.IConnectionFactory;
import org.cs3.cultivate.model.prolog.ElementId;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class StatementDependencyConnectionFactory implements
		IConnectionFactory {

	private ConnectionRouter router;

	private IIntRelationResolver dependencyDegree;

	private IColorRelationResolver foreground;

	private ITextRelationResolver tooltip;

	public void createConnection(IDPair relation,
			Map<ElementId, IFigure> referencesToFiguresMap, IFigure diagram) {
		assert router != null;
		assert dependencyDegree != null;
		assert foreground != null;
		assert tooltip != null;

		// A pair with an endpoint that has no figure is skipped silently, and nothing is added to
		// the diagram.
		if (!referencesToFiguresMap.containsKey(relation.from())
				|| !referencesToFiguresMap.containsKey(relation.to())) {
			return;
		}

		// The source anchor sits on the figure of the pair's to end and the arrow head on its from
		// end.
		IFigure start = referencesToFiguresMap.get(relation.to());
		IFigure target = referencesToFiguresMap.get(relation.from());

		int width = dependencyDegree.resolve(relation);
		Color dependencyColor = foreground.resolve(relation);
		String tooltipText = tooltip.resolve(relation);

		// connection
		PolylineConnection connection = new PolylineConnection();

		connection.setLineStyle(SWT.LINE_DASH);

		PolylineDecoration decoration = new PolylineDecoration();
		// Arrow head size follows the width: a degree of 3 gives a 6 by 6 head and a 3 pixel line.
		decoration.setScale(2 * width, 2 * width);
		decoration.setLineWidth(width);
		connection.setTargetDecoration(decoration);

		connection.setSourceAnchor(new ChopboxAnchor(start));
		connection.setTargetAnchor(new ChopboxAnchor(target));
		connection.setConnectionRouter(router);

		connection.setLineWidth(width);
		connection.setForegroundColor(dependencyColor);

		connection.setToolTip(FigureFactoryUtil.createLabel(tooltipText));

		diagram.add(connection);

	}

	/*
	 * Setter methods
	 */
	public void dependencyDegree(IIntRelationResolver dependencyDegree) {
		this.dependencyDegree = dependencyDegree;
	}

	public void router(ConnectionRouter router) {
		this.router = router;
	}

	public void foreground(IColorRelationResolver foreground) {
		this.foreground = foreground;
	}

	public void tooltip(ITextRelationResolver tooltip) {
		this.tooltip = tooltip;
	}


}
