/*
 * Configures the package dependency diagram by supplying the package ids and dependency pairs to
 * draw, the set of queries that feed them, and the factories that turn each id into a package
 * figure and each pair into a connection. configureFactories wires the shared metric and resolver
 * objects into both factories. It must run before addLegendLines, which reads the colour
 * configuration created there. A single ViolationResolver built from the three smell queries
 * colours the connections and is also handed to the toolbar actions, so toggling an action changes
 * the connection colours on the next refresh.
 */
package org.cs3.cultivate.structures.packagedependency;

import com.google.common.collect.Sets;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.ColorConfiguration;
import org.cs3.cultivate.diagrams.resolver.ColorResolver;
import org.cs3.cultivate.diagrams.resolver.DefaultForeground;
import org.cs3.cultivate.diagrams.resolver.DefaultGoodBadColors;
import org.cs3.cultivate.diagrams.resolver.MetricTextResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.NamesRelationResolver;
import org.cs3.cultivate.diagrams.resolver.RelationIntervalMapper;
import org.cs3.cultivate.diagrams.resolver.RelationMaximumResolver;
import org.cs3.cultivate.diagrams.resolver.RelationMetricResolver;
import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.diagrams.resolver.ViolationResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.smells.RelationSmellQuery;
import org.cs3.cultivate.structures.dependencies.DependencyConnectionFactory;
import org.cs3.cultivate.structures.metrics.AbstractnessMetric;
import org.cs3.cultivate.structures.metrics.DistanceMetric;
import org.cs3.cultivate.structures.metrics.InstabilityMetric;
import org.cs3.cultivate.structures.metrics.PackageDependencyDegreeMetric;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FanRouter;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Color;

public class DependencyDiagramConfiguration extends AbstractDiagramConfiguration {

	private final PackageFactory packageFactory = new PackageFactory();
	private final DependencyConnectionFactory connectionFactory = new DependencyConnectionFactory();

	private final PackageIDSource packageSource = new PackageIDSource();
	private final PackageDependenciesSource dependenciesSource = new PackageDependenciesSource();

	private AbstractnessMetric abstractness = new AbstractnessMetric();
	private InstabilityMetric instability = new InstabilityMetric();
	private DistanceMetric distance = new DistanceMetric();
	private PackageDependencyDegreeMetric dependencyDegree = new PackageDependencyDegreeMetric();

	private RelationSmellQuery adp = new RelationSmellQuery("rcm_adp");
	private RelationSmellQuery dip = new RelationSmellQuery("rcm_dip");
	private RelationSmellQuery sdp = new RelationSmellQuery("rcm_sdp");

	/**
	 * One resolver is shared by the connection factory and all three toolbar actions; the actions
	 * switch its checks on and off, and the connection colours follow it.
	 */
	private ViolationResolver violation = new ViolationResolver(adp, dip, sdp);

	/**
	 * Null until configureFactories runs; addLegendLines dereferences it, so calling that method
	 * first throws NullPointerException.
	 */
	private ColorConfiguration colorConfiguration;


	@Override
	public void init(IProject input) {
		super.init(input);
	}

	public void configureFactories(Diagram diagram) {
		packageFactory.foregroundColor(new DefaultForeground());
		colorConfiguration = new DefaultGoodBadColors();
		// The package background colour comes from the distance metric mapped through the good/bad
		// colours, the same configuration the legend describes.
		distanceColor = new ColorResolver(distance, colorConfiguration);
		packageFactory.backgroundColor(distanceColor);
		packageFactory.elementName(new NameResolver(nature()));

		// One right-aligned text line per entry, in this order, under the package name.
		packageFactory.lines(new TextResolver[] {
				new MetricTextResolver(abstractness),
				new MetricTextResolver(instability),
				new MetricTextResolver(distance)
		});

		connectionFactory.router( createRouter() );
		connectionFactory.foregroundColor( violation );
		// The connection degree uses the dependency degree metric twice, once wrapped as a maximum
		// resolver and once per relation, with the constant 5 passed alongside.
		connectionFactory.dependencyDegree( new RelationIntervalMapper( 5,
			new RelationMaximumResolver( dependencyDegree ), 
			new RelationMetricResolver( dependencyDegree )));
		connectionFactory.tooltip(new NamesRelationResolver( nature() ));

		diagram.setFigureFactory(packageFactory);
		diagram.setConnectionFactory(connectionFactory);

	}

	public String getName() {
		return "Package Dependencies";
	}

	public void addLegendLines(Legend legend) {
		String name = distance.getName();
		// The three legend entries name the three colours of colorConfiguration, matching how
		// distanceColor shades the package backgrounds.
		legend.addColorDescription(new Color(null, colorConfiguration.getGoodColor()), name + " in acceptable range");
		legend.addColorDescription(new Color(null, colorConfiguration.getBadColor()), name + " beyond threshold");
		legend.addColorDescription(new Color(null, colorConfiguration.getWorstColor()), name + " worst");
		legend.addText( name + " threshold range: " + distance.getThreshold());
	}

	private ColorResolver distanceColor;

	/**
	 * Each action receives the same resolver and the refresh callback, so toggling one redraws the
	 * diagram with that check applied.
	 */
	public void contributeActions(IToolBarManager toolbar, IRefreshDiagram refresh ) {
		toolbar.add(new ShowDipViolationAction(refresh, violation));
		toolbar.add(new ShowAdpViolationAction(refresh, violation));
		toolbar.add(new ShowSdpViolationAction(refresh, violation));
	}

	public Iterable<ElementId> allElements() {
		return packageSource.getIDs(nature());
	}

	public Iterable<IDPair> allConnections() {
		return dependenciesSource.getPairs();
	}

	/**
	 * Collects the metric, smell and source queries whose objects the factories and sources in
	 * this class hold; the HashSet drops any duplicates.
	 */
	public Iterable<IPrologQuery> allRequiredQueries() {
		return Sets.newHashSet( new IPrologQuery[] { abstractness, instability, distance, dependencyDegree, adp, dip, sdp,
				packageSource.requiredQuery(), dependenciesSource.requiredQuery() } );
	}

	/**
	 * FanRouter spreads connections that share the same end points 15 pixels apart and hands the
	 * remaining routing to a bendpoint router.
	 */
	private static ConnectionRouter createRouter() {
		FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());
		return router;
	}
}
