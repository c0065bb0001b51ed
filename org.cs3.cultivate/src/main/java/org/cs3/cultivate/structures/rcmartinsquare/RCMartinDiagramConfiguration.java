/*
 * Places each package as an icon on the stability/abstractness square: configureFactories gives
 * RCMartinFactory interval mappers over the instability and abstractness metrics plus a name
 * resolver, contributeBackground draws the square with its threshold triangles, and allConnections
 * yields no edges. The good and bad colours are only created in contributeBackground, so
 * addLegendLines passes null colours if it runs first. allRequiredQueries hands over the same
 * metric instances the resolvers read, together with the package id query.
 */
package org.cs3.cultivate.structures.rcmartinsquare;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.IntervalMapper;
import org.cs3.cultivate.diagrams.resolver.MetricResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.metric.interval.FloatInterval;
import org.cs3.cultivate.model.metric.interval.IntInterval;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.structures.metrics.AbstractnessMetric;
import org.cs3.cultivate.structures.metrics.DistanceMetric;
import org.cs3.cultivate.structures.metrics.InstabilityMetric;
import org.cs3.cultivate.structures.packagedependency.PackageIDSource;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class RCMartinDiagramConfiguration extends AbstractDiagramConfiguration {
	
	/**
	 * Margins and plane size are shared by the mappers and the background so icons and axes line
	 * up; the canvas is 50 + 250 + 50 = 350 px each way.
	 */
	private static final int MARGIN_LEFT = 50;
	private static final int MARGIN_TOP = 50;
	private static final int MARGIN_RIGHT = 50;
	private static final int MARGIN_BOTTOM = 50;
	private static final int COORDINATE_PLANE_HEIGHT = 250;
	private static final int COORDINATE_PLANE_WIDTH = 250;
	
	private final PackageIDSource packageSource = new PackageIDSource();
	private RCMartinFactory packageFactory = new RCMartinFactory();
	private Color bad;
	private Color good;
	
	private RCMartinBackgroundConfigurator backgroundConfigurator;
	
	/**
	 * Each metric is itself a query: the instance listed in allRequiredQueries is the one read by
	 * a resolver or for the threshold.
	 */
	private DistanceMetric distance = new DistanceMetric();
	private InstabilityMetric instability = new InstabilityMetric();
	private AbstractnessMetric abstractness = new AbstractnessMetric();	
	
	@Override
	public void configureFactories(Diagram diagram) {
		// Metric values 1..0 map linearly onto pixels 42..292, as the axes are labelled: stability
		// (1 - instability) grows to the right, abstractness upwards; 0.5 gives 42 + 125 = 167.
		// The -8 shifts every figure 8 px left of and above the value's position.
		packageFactory.x(new IntervalMapper(
				new FloatInterval(1, 0),
				new IntInterval(MARGIN_LEFT - 8, MARGIN_LEFT + COORDINATE_PLANE_WIDTH - 8),
				new MetricResolver(instability)));
		packageFactory.y(new IntervalMapper(
				new FloatInterval(1, 0),
				new IntInterval(MARGIN_TOP - 8, MARGIN_TOP + COORDINATE_PLANE_HEIGHT - 8),
				new MetricResolver(abstractness)));
		packageFactory.elementName(new NameResolver(nature()));
		diagram.setFigureFactory(packageFactory);
		diagram.overrideLayout();
	}

	@Override
	public void contributeBackground(Diagram diagram) {
		// Only the upper bound of the distance threshold shapes the background: the corner
		// triangles' legs are (1 - bound) of the plane, 75 px for a bound of 0.7.
		Number distanceThreshold = distance.getThreshold().getUpperBound();
		// New colour objects are made on each call and kept in fields so addLegendLines shows the
		// same shades as the background.
		bad = new Color(Display.getCurrent(), new RGB(255, 200, 210));
		good = new Color(Display.getCurrent(), new RGB(220, 255, 200));
		backgroundConfigurator = new RCMartinBackgroundConfigurator(MARGIN_LEFT, MARGIN_TOP, 
				MARGIN_RIGHT, MARGIN_BOTTOM, COORDINATE_PLANE_HEIGHT, COORDINATE_PLANE_WIDTH, distanceThreshold, good, bad);
		backgroundConfigurator.createFigure(diagram);
	}
	
	@Override
	public String getName() {
		return "RC Martin Square";
	}

	@Override
	public void contributeActions(IToolBarManager toolbarManager,
			IRefreshDiagram refreshDiagram) {
	}

	@Override
	public void addLegendLines(Legend legend) {
		legend.addColorDescription(good, "Distance in acceptable range");
		legend.addColorDescription(bad, "Distance beyond threshold");
		legend.addText("Distance threshold range: " + distance.getThreshold());
	}

	@Override
	public Iterable<ElementId> allElements() {
		return packageSource.getIDs(nature());
	}

	@Override
	public Iterable<IDPair> allConnections() {
		// A fresh empty list: the square shows positions only, no dependencies.
		return Lists.newArrayList();
	}

	@Override
	public Iterable<IPrologQuery> allRequiredQueries() {
		return Sets.newHashSet(new IPrologQuery[] {distance, abstractness, instability, packageSource.requiredQuery() });
	}
}
