/*
 * Configures a diagram of the elements that the superTypeByMethod query returns for one focused
 * method, together with the dependencies among them. Setting a focused method makes
 * allRequiredQueries hand out one query per source. Each source keeps the query it created, so
 * allElements and allConnections return results only after those queries have run. With no method
 * focused they return empty lists. Boxes show only the class name, and every connection is drawn
 * at the same width.
 */
package org.cs3.cultivate.structures.localcontext;

import com.google.common.collect.Sets;

import java.util.HashSet;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.DefaultBackground;
import org.cs3.cultivate.diagrams.resolver.DefaultForeground;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.NamesRelationResolver;
import org.cs3.cultivate.diagrams.resolver.TextResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.ResolveIdFromFullQualifiedName;
import org.cs3.cultivate.structures.dependencies.ConstantDegreeResolver;
import org.cs3.cultivate.structures.dependencies.DependencyConnectionFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FanRouter;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IToolBarManager;

/**
 * The local context structure function as it is displayed in the diagram
 */
public class LocalContextDiagramConfiguration extends AbstractDiagramConfiguration {

	private final ClassFactory classFactory = new ClassFactory();
	private final DependencyConnectionFactory connectionFactory = new DependencyConnectionFactory();
	private final SuperTypeSource superTypeSource = new SuperTypeSource();
	private final SuperTypeDependenciesSource superTypeDependenciesSource = new SuperTypeDependenciesSource();
	private String focusedMethodId;

	public LocalContextDiagramConfiguration() {
	}

	@Override
	public void init(final IProject input) {
		super.init(input);
	}

	@Override
	public void configureFactories(final Diagram diagram) {
		classFactory.foregroundColor(new DefaultForeground());
		classFactory.backgroundColor(new DefaultBackground());
		classFactory.elementName(new NameResolver(nature()));
		// An empty array leaves each box body with only its blank spacer line.
		classFactory.lines(new TextResolver[0]);
		diagram.setFigureFactory(classFactory);

		connectionFactory.foregroundColor(new DefaultForeground());
		connectionFactory.router(createRouter());
		// A constant degree makes every connection one pixel wide.
		connectionFactory.dependencyDegree(new ConstantDegreeResolver());
		connectionFactory.tooltip(new NamesRelationResolver(nature()));
		diagram.setConnectionFactory(connectionFactory);
	}

	@Override
	public String getName() {
		return "Local Context";
	}

	@Override
	public void addLegendLines(final Legend legend) {
	}

	@Override
	public Iterable<ElementId> allElements() {
		return superTypeSource.getIDs(nature());
	}

	@Override
	public Iterable<IDPair> allConnections() {
		return superTypeDependenciesSource.getPairs();
	}

	@Override
	public Iterable<IPrologQuery> allRequiredQueries() {
		final HashSet<IPrologQuery> allRequredQueries = Sets.newHashSet();
		// Without a focused method no query is created, so the sources keep answering with empty
		// lists or with the results of the last queries they created.
		if (focusedMethodId != null) {
			// Each requiredQuery call replaces the query that its source holds, so these must be
			// the queries that actually run before allElements and allConnections are read.
			allRequredQueries.add(superTypeSource.requiredQuery(focusedMethodId));
			allRequredQueries.add(superTypeDependenciesSource.requiredQuery(focusedMethodId));
		}
		return allRequredQueries;
	}

	/**
	 * FanRouter spreads connections that share the same end figures 15 pixels apart and passes the
	 * rest of the routing to a bendpoint router.
	 */
	private static ConnectionRouter createRouter() {
		final FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());
		return router;
	}

	public void setFocusedElement(final IJavaElement focusedElement) {
		// Only the id is stored here; no query is made for it until allRequiredQueries is next
		// called.
		final String methodId = new ResolveIdFromFullQualifiedName(nature()).retrieveIdForElement(focusedElement);
		setFocusedMethodId(methodId);
	}

	public void setFocusedMethodId(final String methodId) {
		focusedMethodId = methodId;
	}

	public String getFocusedMethodId() {
		return focusedMethodId;
	}

	@Override
	public void contributeActions(final IToolBarManager toolbarManager, final IRefreshDiagram refreshDiagram) {
	}
}
