/*
 * Configures the class dependency diagram. Each internal named class becomes a box colored by its
 * static test coverage metric and labeled with its lcom5 value. Edges come from
 * `ClassDependenciesSource`. `allRequiredQueries` gathers the class, metric and dependency queries
 * into one set for execution. `configureFactories` sets fixed black edges of degree 1 with fanned
 * routing, and `addLegendLines` explains the coverage colors.
 */
package org.cs3.cultivate.structures.classdependency;

import com.google.common.collect.Sets;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.ColorResolver;
import org.cs3.cultivate.diagrams.resolver.DefaultGoodBadColors;
import org.cs3.cultivate.diagrams.resolver.IColorRelationResolver;
import org.cs3.cultivate.diagrams.resolver.IIntRelationResolver;
import org.cs3.cultivate.diagrams.resolver.MetricTextResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.NamesRelationResolver;
import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.structures.dependencies.DependencyConnectionFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FanRouter;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Color;

public class ClassDependencyDiagramConfiguration extends
		AbstractDiagramConfiguration {

	private ClassIDSource classSource = new ClassIDSource();
	private final ClassFactory classFactory = new ClassFactory();

	private ClassDependenciesSource dependenciesSource = new ClassDependenciesSource();
	private final DependencyConnectionFactory connectionFactory = new DependencyConnectionFactory();

	/**
	 * Stays null until `configureFactories` runs, so `addLegendLines` relies on being called after
	 * it.
	 */
	private DefaultGoodBadColors colorConfiguration;
	private MetricQuery lcom5 = new LComXMetric(5);
	
	private MetricQuery staticTestCoverage = new StaticTestCoverageMetric();

	@Override
	public void init(final IProject input) {
		super.init(input);
	}

	public void configureFactories(final Diagram diagram) {
		// A new good/bad palette is made on each configuration and shared by the background
		// resolver and the legend.
		this.colorConfiguration = new DefaultGoodBadColors();
		this.classFactory.backgroundColor(new ColorResolver(this.staticTestCoverage,
				this.colorConfiguration));
		this.classFactory.elementName(new NameResolver(this.nature()));
		// One text line per resolver is shown inside each class box; here only the lcom5 value.
		this.classFactory.lines(new TextResolver[] { new MetricTextResolver(
				this.lcom5) });

		// Every edge is drawn black on the display SWT picks for a null device.
		this.connectionFactory.foregroundColor(new IColorRelationResolver() {

			@Override
			public Color resolve(final IDPair relation) {
				return new Color(null, 0, 0, 0);
			}

		});
		this.connectionFactory
				.router(ClassDependencyDiagramConfiguration.createRouter());
		// Each dependency edge is given degree 1 regardless of the query's own degree.
		this.connectionFactory.dependencyDegree(new IIntRelationResolver() {

			@Override
			public Integer resolve(final IDPair relation) {
				return 1;
			}

		});
		this.connectionFactory
				.tooltip(new NamesRelationResolver(this.nature()));
		diagram.setFigureFactory(this.classFactory);
		diagram.setConnectionFactory(this.connectionFactory);
	}

	/**
	 * Overlapping connections between the same two figures are spread 15 pixels apart before
	 * bendpoint routing.
	 */
	private static ConnectionRouter createRouter() {
		final FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());
		return router;
	}

	public String getName() {
		return "Class Dependencies";
	}

	/**
	 * Three color entries follow the palette's good, bad and worst colors, each labeled with the
	 * metric name, then one line prints its threshold interval.
	 */
	public void addLegendLines(final Legend legend) {
		final String name = this.staticTestCoverage.getName();
		legend.addColorDescription(new Color(null, this.colorConfiguration
				.getGoodColor()), name + " in acceptable range");
		legend.addColorDescription(new Color(null, this.colorConfiguration
				.getBadColor()), name + " beyond threshold");
		legend.addColorDescription(new Color(null, this.colorConfiguration
				.getWorstColor()), name + " worst");
		legend.addText(name + " threshold range: "
				+ this.staticTestCoverage.getThreshold());
	}

	public Iterable<ElementId> allElements() {
		return this.classSource.getIDs(this.nature());
	}

	public Iterable<IDPair> allConnections() {
		return this.dependenciesSource.getPairs(this.nature());
	}

	/**
	 * The `Sets.union` view merges the metric and class queries with the three dependency queries,
	 * so a query present in both sets appears once.
	 */
	public Iterable<IPrologQuery> allRequiredQueries() {
		return Sets.union(Sets.<IPrologQuery> newHashSet(this.lcom5,
				this.staticTestCoverage,
				this.classSource.requiredQuery()), this.dependenciesSource
				.allRequiredQueries());
	}

	public void contributeActions(final IToolBarManager toolbarManager,
			final IRefreshDiagram refreshDiagram) {
	}
}
