package org.cs3.cultivate.structures;

import static org.cs3.cultivate.model.prolog.query.ElementQueriesTest.name;
import static org.cs3.cultivate.model.prolog.query.ElementQueriesTest.names;
import static org.cs3.cultivate.model.prolog.query.ElementQueriesTest.rows;
import static org.cs3.cultivate.model.prolog.query.ElementQueriesTest.run;
import static org.cs3.cultivate.model.prolog.query.ElementQueriesTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.cs3.cultivate.FactBaseFixture;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.query.IDForFullQualifiedNameQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricResult;
import org.cs3.cultivate.model.prolog.query.smells.NopSmellQuery;
import org.cs3.cultivate.model.prolog.query.smells.RelationSmellQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellStatement;
import org.cs3.cultivate.structures.classdependency.ClassUsageDependencyQuery;
import org.cs3.cultivate.structures.classdependency.ClassUsageRelation;
import org.cs3.cultivate.structures.classdependency.LComXMetric;
import org.cs3.cultivate.structures.classdependency.StaticTestCoverageMetric;
import org.cs3.cultivate.structures.localcontext.ClassDependency;
import org.cs3.cultivate.structures.localcontext.SuperTypeDependenciesQuery;
import org.cs3.cultivate.structures.localcontext.SuperTypeIDsQuery;
import org.cs3.cultivate.structures.metrics.AbstractnessMetric;
import org.cs3.cultivate.structures.metrics.DistanceMetric;
import org.cs3.cultivate.structures.metrics.InstabilityMetric;
import org.cs3.cultivate.structures.metrics.PackageDependencyDegreeMetric;
import org.cs3.cultivate.structures.packagedependency.PackageDependencyQuery;
import org.cs3.cultivate.structures.ui.GlobalQuantity;
import org.junit.Test;

/**
 * The back end's metrics, smells, dependencies and overview-pyramid quantities on the facts of
 * src/test/data/shapes (see ElementQueriesTest), worked out by hand, and on an empty project.
 * Packages a and b depend on each other: Figure and Square draw on a b.Canvas, Canvas keeps an
 * a.Shape.
 */
public class MetricQueriesTest {

	/** A metric's values by the full names of their elements, as the views match them. */
	private static Map<String, Double> values(MetricQuery query) {
		Map<String, Double> values = new TreeMap<String, Double>();
		for (MetricResult result : run(query).getMetricResults()) {
			values.put(name(result.getId()), result.getMetricValue());
		}
		return values;
	}

	private static Map<String, Double> values(Object... namesAndValues) {
		Map<String, Double> values = new TreeMap<String, Double>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			values.put((String) namesAndValues[i], ((Number) namesAndValues[i + 1]).doubleValue());
		}
		return values;
	}

	private static ElementId id(String fullQualifiedName) {
		return new ElementId(run(new IDForFullQualifiedNameQuery(fullQualifiedName)).getId());
	}

	private static String method(String fullQualifiedName) {
		for (MetricResult result : run(new MetricQuery("paths")).getMetricResults()) {
			if (name(result.getId()).equals(fullQualifiedName)) {
				return result.getId().toString();
			}
		}
		return null;
	}

	@Test
	public void packageMetricsDependenciesAndPrinciples() {
		assertEquals(values("a", 0.5, "b", 0), values(new AbstractnessMetric()));
		// Ce of a: Figure and Square use Canvas; Ca of a: Canvas uses Shape
		assertEquals(values("a", 2 / 3.0, "b", 1 / 3.0), values(new InstabilityMetric()));
		assertEquals(values("a", Math.abs(0.5 + 2 / 3.0 - 1), "b", Math.abs(0 + 1 / 3.0 - 1)),
				values(new DistanceMetric()));

		ElementId a = id("a"), b = id("b");
		// the parameters of both draw methods; the field last and the parameter of add
		PackageDependencyDegreeMetric degree = run(new PackageDependencyDegreeMetric());
		assertEquals(2, degree.getResult(a, b).getMetricValue(), 0);
		assertEquals(2, degree.getResult(b, a).getMetricValue(), 0);
		Set<String> dependencies = new TreeSet<String>();
		for (Map row : rows(new PackageDependencyQuery())) {
			dependencies.add(name(row.get("DependentId")) + ">" + name(row.get("DependeeId")) + " cycles "
					+ row.get("CycleCount") + " degree " + row.get("DependencyDegree"));
		}
		assertEquals(set("a>b cycles 1 degree 2", "b>a cycles 1 degree 2"), dependencies);

		RelationSmellQuery adp = run(new RelationSmellQuery("rcm_adp"));
		assertTrue(adp.hasSmellForID(a, b) && adp.hasSmellForID(b, a));
		// a uses the class Canvas, b only the interface Shape
		RelationSmellQuery dip = run(new RelationSmellQuery("rcm_dip"));
		assertTrue(dip.hasSmellForID(a, b));
		assertFalse(dip.hasSmellForID(b, a));
		// b (instability 1/3) depends on the less stable a (2/3)
		RelationSmellQuery sdp = run(new RelationSmellQuery("rcm_sdp"));
		assertTrue(sdp.hasSmellForID(b, a));
		assertFalse(sdp.hasSmellForID(a, b));
	}

	@Test
	public void classMetricsUsagesAndSupertypes() {
		// (m - uses/a) / (m - 1): Figure (2 - 2/2) / 1; Square (4 - 3/1) / 3, draw not using side;
		// Canvas (3 - 3/2) / 2; SquareTest has no field
		assertEquals(values("a.Figure", 1, "a.Square", 1 / 3.0, "a.SquareTest", 0, "b.Canvas", 0.75),
				values(new LComXMetric(5)));
		// SquareTest calls Square(double), area() and scale(int) of the six of Square
		assertEquals(values("a.Figure", 0, "a.Shape", 0, "a.Square", 50, "b.Canvas", 0),
				values(new StaticTestCoverageMetric()));

		Set<String> usages = new TreeSet<String>();
		for (ClassUsageRelation usage : run(new ClassUsageDependencyQuery()).getResults()) {
			usages.add(name(usage.getDepending()) + ">" + name(usage.getReferenced()) + " "
					+ usage.getDependencyDegree());
		}
		// extends and implements are no usage; SquareTest declares a Square and creates one
		assertEquals(set("a.Figure>b.Canvas 1", "a.Square>b.Canvas 1", "a.SquareTest>a.Square 2",
				"b.Canvas>a.Shape 2"), usages);

		// Square.draw overrides Figure's; Square.area implements Shape's, Figure declares none
		assertEquals(set("a.Figure", "a.Square"),
				names(run(new SuperTypeIDsQuery(method("a.Square.draw(Canvas)"))).getSuperTypeIDs()));
		Set<String> links = new TreeSet<String>();
		for (ClassDependency link : run(new SuperTypeDependenciesQuery(method("a.Square.area()"))).getRelations()) {
			links.add(name(link.getDependentId()) + ">" + name(link.getDependeeId()));
		}
		assertEquals(set("a.Square>a.Shape"), links);
	}

	private static String ofMethods(String metric) {
		Map<String, Double> values = values(new MetricQuery(metric));
		List<Double> list = new ArrayList<Double>();
		for (String method : new String[] { "b.Canvas.total(int)", "b.Canvas.count(int)",
				"a.Square.scale(double)", "a.Square.<init>(double)" }) {
			list.add(values.get(method));
		}
		return list.toString();
	}

	@Test
	public void methodMetricsAndNopSmell() {
		// total: for, if; count: while, case 0 but not default
		assertEquals("[3.0, 3.0, 2.0, 1.0]", ofMethods("cyclomatic_complexity"));
		assertEquals("[2.0, 2.0, 1.0, 0.0]", ofMethods("max_depth_of_nesting"));
		// total: local, for, if, expression, return; count: local, while, switch, 2 expressions,
		// break, return
		assertEquals("[5.0, 7.0, 2.0, 1.0]", ofMethods("number_of_statements"));
		// total: 2 paths through the loop body and 1 past it; count: 2 case groups and 1 past it
		assertEquals("[3.0, 3.0, 2.0, 1.0]", ofMethods("paths"));
		// total: times 1, sum 2 writes and 2 reads, i read and written by the for; count: max 1, n 8
		assertEquals("[" + 7 / 3.0 + ", 4.5, 2.0, 1.0]", ofMethods("mean_variable_usage"));

		// the stray ';' in add and the empty else block in total
		Set<String> nops = new TreeSet<String>();
		List<SmellStatement> statements = run(new NopSmellQuery()).getSmellStatements();
		for (SmellStatement statement : statements) {
			nops.add(name(statement.getStatementID()));
		}
		assertEquals(2, statements.size());
		assertEquals(set("b.Canvas.add(Shape)", "b.Canvas.total(int)"), nops);
	}

	@Test
	public void overviewPyramidQuantities() {
		String[] quantities = { "average_number_of_derived_classes", "average_hierarchy_height",
				"total_number_of_packages", "total_number_of_types", "total_number_of_methods",
				"total_lines_of_functionality", "total_number_of_cyclomatic_complexity",
				"total_number_of_distinct_operation_calls", "total_number_of_called_classes" };
		// Square derives of 5 types; Figure's tree has height 1, of 4 roots; 15 methods and
		// constructors; lines of the 13 bodies; 13 + 5 decisions; the distinct callees of each
		// caller, of them 4 in other classes
		double[] shapes = { 0.2, 0.25, 2, 5, 15, 62, 18, 7, 4 };
		IPrologQueryExecutor empty = FactBaseFixture.executor("empty");
		for (int i = 0; i < quantities.length; i++) {
			assertEquals(quantities[i], shapes[i], run(new GlobalQuantity(quantities[i])).getQuantity().getValue(),
					1e-9);
			GlobalQuantity none = new GlobalQuantity(quantities[i]);
			none.apply(empty.executeQuery(none));
			assertEquals(quantities[i], 0, none.getQuantity().getValue(), 0);
		}
	}
}
