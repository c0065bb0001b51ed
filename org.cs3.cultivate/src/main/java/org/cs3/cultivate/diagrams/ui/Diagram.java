/*
 * A draw2d figure that builds its own content from a diagram configuration. create removes all
 * children and then asks the configuration for a background, an optional legend, element IDs and
 * connection ID pairs, turning each through the pluggable factories into figures before the
 * layouter runs. One map from element ID to figure is passed to the figure factory and then to the
 * connection factory, so elements are always added before connections.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.ui.layouter.CompoundFigureLayouter;
import org.cs3.cultivate.diagrams.ui.layouter.IFigureLayouter;
import org.cs3.cultivate.diagrams.ui.layouter.NoFigureLayout;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.nature.ICultivateNature;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;

public class Diagram extends Figure {

	private final ICultivateNature nature;

	private final IDiagramConfiguration configuration;

	private IFigureFactory figureFactory = new DefaultFigureFactory();

	private IConnectionFactory connectionFatory = new DefaultConnectionFactory();

	private IFigureLayouter figureLayouter = new CompoundFigureLayouter();

	private Legend legend;

	private boolean displayLegend;

	/**
	 * Rebuilt empty on each create and handed to both factories, so figures from an earlier create
	 * never leak into a new one.
	 */
	private Map<ElementId, IFigure> referencesToFiguresMap;

	public Diagram(IDiagramConfiguration currentConfiguration,
			ICultivateNature cultivateNature) {
		this.configuration = currentConfiguration;
		this.nature = cultivateNature;

		setLayoutManager(new XYLayout());
		// Fixed 1600 by 1024 area with absolute XY positions; DiagramContentViewer sizes its root
		// figure to these bounds.
		setBounds(new Rectangle(0, 0, 1600, 1024));
	}

	public void create() {
		removeAll();
		referencesToFiguresMap = new HashMap<ElementId, IFigure>();
		configuration.contributeBackground(this);
		addLegend();
		addElements();
		addConnections();
		// Runs last so the layouter sees every figure added by the steps above.
		triggerLayout();
	}

	private void addLegend() {
		if (!displayLegend) {
			return;
		}

		legend = new Legend();
		configuration.addLegendLines(legend);
		add(legend.createFigure());

	}

	private void addElements() {
		Iterable<ElementId> elements = configuration.allElements();
		for (ElementId element : elements) {
			figureFactory.createFigure(element, referencesToFiguresMap, this);
		}
	}

	private void addConnections() {
		Iterable<IDPair> connections = configuration.allConnections();
		for (IDPair idPair : connections) {
			connectionFatory.createConnection(idPair, referencesToFiguresMap,
					this);
		}
	}

	/**
	 * Read only inside create, so a change shows on the next create call.
	 */
	public void toggleLegendDisplay(boolean checked) {
		this.displayLegend = checked;
	}

	public void triggerLayout() {
		figureLayouter.layout(this);
	}

	public void setFigureFactory(IFigureFactory figureFactory) {
		this.figureFactory = figureFactory;
	}

	public void setConnectionFactory(IConnectionFactory connectionFactory) {
		this.connectionFatory = connectionFactory;
	}

	public void setFigureLayouter(IFigureLayouter figureLayouter) {
		this.figureLayouter = figureLayouter;
	}

	/**
	 * Replaces the layouter with a NoFigureLayout for every later create and triggerLayout call.
	 */
	public void overrideLayout() {
		figureLayouter = new NoFigureLayout();
	}

}
