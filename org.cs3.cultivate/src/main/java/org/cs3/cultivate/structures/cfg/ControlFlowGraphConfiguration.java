/*
 * Builds a control-flow diagram for one method. `setFocusedElement` resolves a Java element to a
 * Prolog id and hands it to both sources. `allRequiredQueries` then supplies the queries to run,
 * and `allElements` and `allConnections` read back the statements and the statement-to-statement
 * edges. `configureFactories` wires the figure and connection factories into the `Diagram` with
 * fixed styling: black edges, degree 1, fanned routing. A method must be focused before queries
 * are gathered, because the dependencies source only creates its `ControlFlowQuery` when a method
 * id is set and yields no pairs until then.
 */
package org.cs3.cultivate.structures.cfg;

import java.util.HashSet;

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

public class ControlFlowGraphConfiguration extends AbstractDiagramConfiguration {

	/**
	 * Receives the same method id as `statementDependenciesSource` in `setFocusedMethod`, so nodes
	 * and edges describe the same method.
	 */
	private StatementIDSource statementSource = new StatementIDSource();

	private final StatementFactory statementFactory = new StatementFactory();

	/**
	 * Holds a fresh `ControlFlowQuery` per focused method, or none while the id is null.
	 */
	private StatementDependenciesSource statementDependenciesSource = new StatementDependenciesSource();

	private final StatementDependencyConnectionFactory connectionFactory = new StatementDependencyConnectionFactory();

	@Override
	public void init(final IProject input) {
		super.init(input);
	}

	/**
	 * Each call installs new resolvers on the two factories and then attaches both factories to
	 * the diagram; the resolvers read `this.nature()`, so `init` must have run first.
	 */
	public void configureFactories(final Diagram diagram) {
		this.statementFactory.elementName(new NameResolver(this.nature()));
		this.statementFactory.elementCode(new CodeResolver(this.nature()));
		this.connectionFactory.foreground(new IColorRelationResolver() {

			@Override
			public Color resolve(final IDPair relation) {
				// Every edge gets the same black color; the null device lets SWT use the current
				// display.
				return new Color(null, 0, 0, 0);
			}

		});
		this.connectionFactory.router(ControlFlowGraphConfiguration
				.createRouter());
		this.connectionFactory.dependencyDegree(new IIntRelationResolver() {

			@Override
			public Integer resolve(final IDPair relation) {
				// All edges report a degree of 1, so no edge is weighted above another.
				return 1;
			}

		});
		this.connectionFactory.tooltip(new NamesRelationResolver(this.nature()));
		diagram.setFigureFactory(this.statementFactory);
		diagram.setConnectionFactory(this.connectionFactory);
	}

	/**
	 * Connections sharing both end points are fanned 15 pixels apart, and the
	 * `BendpointConnectionRouter` then routes each one along its bendpoints.
	 */
	private static ConnectionRouter createRouter() {
		final FanRouter router = new FanRouter();
		router.setSeparation(15);
		router.setNextRouter(new BendpointConnectionRouter());
		return router;
	}

	public String getName() {
		return "Control Flow Graph";
	}

	public void addLegendLines(final Legend legend) {
		legend.addText("Control Flow Graph");
	}

	public Iterable<ElementId> allElements() {
		return this.statementSource.getIDs(this.nature());
	}

	public Iterable<IDPair> allConnections() {
		return this.statementDependenciesSource.getPairs(this.nature());
	}

	/**
	 * The `HashSet` collapses duplicates; while no method is focused the dependencies source
	 * contributes null here.
	 */
	public Iterable<IPrologQuery> allRequiredQueries() {
		final HashSet<IPrologQuery> result = new HashSet<IPrologQuery>();
		result.add(this.statementSource.requiredQuery());
		result.add(this.statementDependenciesSource.requiredQuery());
		return result;
	}

	public void contributeActions(final IToolBarManager toolbarManager,
			final IRefreshDiagram refreshDiagram) {
	}

	private void setFocusedMethod(final String methodId) {
		this.statementSource.setMethodId(methodId);
		this.statementDependenciesSource.setMethodId(methodId);
	}

	/**
	 * A null id from the lookup reaches both sources unchanged, and the dependencies source then
	 * drops its query.
	 */
	public void setFocusedElement(final IJavaElement focusedElement) {
		final String methodId = new ResolveIdFromFullQualifiedName(
				this.nature()).retrieveIdForElement(focusedElement);
		this.setFocusedMethod(methodId);
	}

}
