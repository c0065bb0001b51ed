/*
 * Configures the term dependency diagram, with package boxes holding term clouds as elements and
 * term-based dependencies as dashed black arrows. configureFactories wires the name, colour, cloud
 * and tooltip resolvers into the two factories and registers the factories with the diagram.
 * allElements, allConnections and allRequiredQueries expose the sources and the queries they read
 * from. The package source, dependency source and degree metric are each held as one instance. The
 * objects listed as required queries are therefore the same ones later read for elements,
 * connections and line widths.
 */
package org.cs3.cultivate.ui.termdependencies;

import com.google.common.collect.Sets;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.DefaultForeground;
import org.cs3.cultivate.diagrams.resolver.IColorRelationResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.RelationIntervalMapper;
import org.cs3.cultivate.diagrams.resolver.RelationMaximumResolver;
import org.cs3.cultivate.diagrams.resolver.RelationMetricResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.ui.PreferenceExtension;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FanRouter;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.graphics.Color;

public class TermDependencyDiagramConfiguration extends
		AbstractDiagramConfiguration {

	private TermCloudPackageFactory packageFactory = new TermCloudPackageFactory();
	private final PackageIDSource packageSource = new PackageIDSource();
	private final TermDependencySource dependencySource = new TermDependencySource();
	private TermDependencyConnectionFactory connectionFactory = new TermDependencyConnectionFactory();
	private TermDependencyDegreeMetric dependencyDegree = new TermDependencyDegreeMetric();

	/**
	 * A light grey shared by every package header and body.
	 */
	private static final Color BACKGROUNDCOLOR = new Color(null, 230, 230, 230);

	public TermDependencyDiagramConfiguration() {
	}

	public void init(IProject input) {

		super.init(input);
	}

	public String getName() {

		return "Term Dependencies";
	}

	public void configureFactories(Diagram diagram) {

		packageFactory.foregroundColor(new DefaultForeground());
		packageFactory.backgroundColor(new ColoredBackground(BACKGROUNDCOLOR));
		// nature() is passed as the repository executor to each resolver that runs its own
		// queries.
		packageFactory.elementName(new NameResolver(nature()));
		// A fresh preferences object is read from the nature's store each time the factories are
		// configured.
		packageFactory.termCloud(
				new TermCloudResolver(nature(), this.createPreferences()));

		connectionFactory.router(createRouter());
		connectionFactory.foreground(new IColorRelationResolver() {

			public Color resolve(IDPair relation) {

				return ColorConstants.black;
			}
		});
		// Line widths come from the dependencyDegree query, whose maximum and per-relation value
		// are passed to an interval mapper parameterised by 5.
		connectionFactory.dependencyDegree(new RelationIntervalMapper(5,
				new RelationMaximumResolver(dependencyDegree),
				new RelationMetricResolver(dependencyDegree)));
		connectionFactory.tooltip(new ContributingRelationResolver(nature()));

		diagram.setFigureFactory(packageFactory);
		diagram.setConnectionFactory(connectionFactory);
	}

	public void contributeActions(IToolBarManager toolbarManager,
			IRefreshDiagram refreshDiagram) {
	}

	public void contributeBackground(Diagram diagram) {

	}

	public void addLegendLines(Legend legend) {

		legend.addLineDescription(ColorConstants.black,
				"Package dependency based on terms");
		legend.addColorDescription(ColorConstants.blue, "Term introduction");
	}

	public Iterable<ElementId> allElements() {

		// Reads the package ids from the query that allRequiredQueries also returns.
		return packageSource.getIDs(this.nature());
	}

	public Iterable<IDPair> allConnections() {

		return dependencySource.getPairs();
	}

	public Iterable<IPrologQuery> allRequiredQueries() {

		// The queries are collected into a hash set, so the caller receives each query object once
		// and in no fixed order.
		return Sets.newHashSet((IPrologQuery) dependencyDegree,
				packageSource.requiredQuery(),
				dependencySource.requiredQuery());
	}

	private static ConnectionRouter createRouter() {

		// The fan router spreads connections that share both endpoints 15 pixels apart, then hands
		// routing on to the bendpoint router.
		FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());

		return router;
	}

	/**
	 * Preferences come from the nature's store.
	 */
	private TermDependencyPreferences createPreferences() {
		PreferenceExtension extension =
			PreferenceExtension.instanceFromNature(nature());

		PreferenceStore preferenceStore = extension.getPreferenceStore();
		assert preferenceStore != null;

		return new TermDependencyPreferences(preferenceStore);
	}
}
