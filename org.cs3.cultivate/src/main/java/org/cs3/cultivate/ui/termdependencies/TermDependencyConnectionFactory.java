/*
 * Draws one dashed arrow per dependency between the figures already registered for its two ids,
 * taking width, colour and tooltip from injected relation resolvers. The router and the three
 * resolvers must be set through the setters before use; the asserts check this only when
 * assertions are enabled.
 */
package org.cs3.cultivate.ui.termdependencies;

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

public class TermDependencyConnectionFactory implements IConnectionFactory
{

	private ConnectionRouter router;

	private IIntRelationResolver dependencyDegree;

	private IColorRelationResolver foreground;

	private ITextRelationResolver tooltip;

	public TermDependencyConnectionFactory(){}

	public void createConnection(
			IDPair dependency,
			Map<ElementId, IFigure> referencesToFiguresMap,
			IFigure diagram)
	{
		assert router != null;
		assert dependencyDegree != null;
		assert foreground != null;
		assert tooltip != null;

		// A dependency with either end missing from the map is skipped without any drawing.
		// Connections must therefore be created after all element figures are in the map.
		if(referencesToFiguresMap.containsKey(dependency.from())
				&& referencesToFiguresMap.containsKey(dependency.to()))
		{
			IFigure start = referencesToFiguresMap.get(dependency.from());
			IFigure target = referencesToFiguresMap.get(dependency.to());

			int width = dependencyDegree.resolve(dependency);
			Color dependencyColor = foreground.resolve(dependency);
			String tooltipText = tooltip.resolve(dependency);

			PolylineConnection connection = new PolylineConnection();
			connection.setLineStyle(SWT.LINE_DASH);

			PolylineDecoration decoration = new PolylineDecoration();
			// The arrowhead grows with the line, so a width of 2 gives a 6 by 6 decoration drawn
			// with a 2-pixel line.
			decoration.setScale(3*width, 3*width);
			decoration.setLineWidth(width);

			connection.setTargetDecoration(decoration);
			// Chopbox anchors attach each end where the line toward the figure's centre crosses
			// the figure's bounds.
			connection.setSourceAnchor(new ChopboxAnchor(start));
			connection.setTargetAnchor(new ChopboxAnchor(target));
			// All connections share the single router instance set on this factory.
			connection.setConnectionRouter(router);
			connection.setLineWidth(width);
			connection.setForegroundColor(dependencyColor);

			connection.setToolTip(FigureFactoryUtil.createLabel(tooltipText));

			diagram.add(connection);
		}
	}

	public void dependencyDegree(IIntRelationResolver dependencyDegree) {

		this.dependencyDegree = dependencyDegree;
	}

	public void router(ConnectionRouter router){

		this.router = router;
	}

	public void foreground(IColorRelationResolver foreground) {

		this.foreground = foreground;
	}

	public void tooltip(ITextRelationResolver tooltip) {

		this.tooltip = tooltip;
	}

}
