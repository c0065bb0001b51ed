/*
 * Configures a statement-level dependency diagram: elements are statement ids from a
 * StatementIDSource, drawn by a StatementFactory with name and code resolvers, and edges go
 * through a connection factory that draws every edge black with degree 1, a fan router and name
 * tooltips. setFocusedElement turns a Java element into a Prolog id and stores it in the same
 * statement source that allElements asks for ids. The required queries merge the statement query
 * with the dependent_on query.
 */
package org.cs3.cultivate.structures.pdg;

import com.google.common.collect.Sets;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.diagrams.resolver.IColorRelationResolver;
import org.cs3.cultivate.diagrams.resolver.IIntRelationResolver;
import org.cs3.cultivate.diagrams.resolver.NameResolver;
import org.cs3.cultivate.diagrams.resolver.NamesRelationResolver;
import org.cs3.cultivate.diagrams.ui.AbstractDiagramConfiguration;
import org.cs3.cultivate.diagrams.ui.Diagram;
import org.cs3.cultivate.diagrams.ui.IRefreshDiagram;
import org.cs3.cultivate.diagrams.ui.Legend;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.ResolveIdFromFullQualifiedName;
import org.cs3.cultivate.structures.staticanalysis.utils.CodeResolver;
import org.cs3.cultivate.structures.staticanalysis.utils.StatementDependencyConnectionFactory;
import org.cs3.cultivate.structures.staticanalysis.utils.StatementFactory;
import org.cs3.cultivate.structures.staticanalysis.utils.StatementIDSource;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.FanRouter;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.graphics.Color;

public class ProgramDependencyGraphConfiguration extends
		AbstractDiagramConfiguration {

	/**
	 * Shared state: setFocusedMethod writes the method id into this object, and allElements and
	 * allRequiredQueries read from it.
	 */
	private StatementIDSource statementSource = new StatementIDSource();
	private final StatementFactory statementFactory = new StatementFactory();
	private StatementDependenciesSource statementDependenciesSource = new StatementDependenciesSource();
	private final StatementDependencyConnectionFactory connectionFactory = new StatementDependencyConnectionFactory();

	@Override
	public void init(IProject input) {
		super.init(input);
	}

	@Override
	public void configureFactories(Diagram diagram) {
		// Both factories are fields reused across calls and are handed to the diagram only at the
		// end, once configured.
		statementFactory.elementName(new NameResolver(nature()));
		statementFactory.elementCode(new CodeResolver(nature()));
		// Every edge is black; a new Color is built each time an edge is resolved.
		connectionFactory.foreground(new IColorRelationResolver() {
			@Override
			public Color resolve(IDPair relation) {
				return new Color(null, 0, 0, 0);
			}
		});
		connectionFactory.router(createRouter());
		// A constant degree of 1 weights every dependency the same.
		connectionFactory.dependencyDegree(new IIntRelationResolver() {
			@Override
			public Integer resolve(IDPair relation) {
				return 1;
			}
		});
		connectionFactory.tooltip(new NamesRelationResolver(nature()));
		diagram.setFigureFactory(statementFactory);
		diagram.setConnectionFactory(connectionFactory);
	}

	/**
	 * FanRouter spreads connections sharing both end points 15 px apart and passes the rest of the
	 * routing to a BendpointConnectionRouter, so parallel edges between two statements stay apart.
	 */
	private static ConnectionRouter createRouter() {
		FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());
		return router;
	}

	@Override
	public String getName() {
		return "Program Dependency Graph";
	}

	@Override
	public void addLegendLines(Legend legend) {
		legend.addText("Program Dependency Graph");
	}

	@Override
	public Iterable<ElementId> allElements() {
		return statementSource.getIDs(nature());
	}

	@Override
	public Iterable<IDPair> allConnections() {
		return null;
	}

	@Override
	public Iterable<IPrologQuery> allRequiredQueries() {
		// Sets.union returns an unmodifiable view of both sets; a query present in both appears
		// once, by equals.
		return Sets.union(Sets.newHashSet(statementSource.requiredQuery()),
				statementDependenciesSource.allRequiredQueries());
	}

	@Override
	public void contributeActions(IToolBarManager toolbarManager,
			IRefreshDiagram refreshDiagram) {

	}

	private void setFocusedMethod(String methodId) {
		statementSource.setMethodId(methodId);
	}

	/**
	 * A fresh name query resolves the element's fully qualified name to an id, which
	 * setFocusedMethod stores in the statement source.
	 */
	public void setFocusedElement(IJavaElement focusedElement) {
		ResolveIdFromFullQualifiedName fullQualifiedNameQuery = new ResolveIdFromFullQualifiedName(
				nature());
		String methodId = fullQualifiedNameQuery
				.retrieveIdForElement(focusedElement);
		setFocusedMethod(methodId);

	}

}
