/*
 * Runs the back end's lookup queries against the shapes fact base. It checks the metric and smell
 * catalogue, element names and ids, source ranges, class and package sets, supertypes, and
 * file-filtered metric and smell results. All queries go through one executor: run executes and
 * applies a query, rows returns the raw bindings, and name turns any id back into a full name so
 * expectations can be written by name. These helpers are public and static because
 * MetricQueriesTest imports them.
 */
package org.cs3.cultivate.model.prolog.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.cs3.cultivate.FactBaseFixture;
import org.cs3.cultivate.concepts.prolog.query.TermMetricFrequency;
import org.cs3.cultivate.concepts.prolog.query.TermMetricInverseDocumentFrequency;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery.TermScopeLevel;
import org.cs3.cultivate.concepts.prolog.query.TermMetricSurprise;
import org.cs3.cultivate.model.prolog.ClearCacheQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricRatingQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricResult;
import org.cs3.cultivate.model.prolog.query.smells.NopSmellQuery;
import org.cs3.cultivate.model.prolog.query.smells.RelationSmellQuery;
import org.cs3.cultivate.model.prolog.result.ImplementationRelation;
import org.cs3.cultivate.structures.metrics.PackageDependencyDegreeMetric;
import org.cs3.cultivate.ui.resultview.FileFilter;
import org.cs3.cultivate.ui.resultview.FileFilteredMetricQuery;
import org.cs3.cultivate.ui.resultview.FileFilteredSmellQuery;
import org.cs3.cultivate.ui.termdependencies.TermDependencyDegreeMetric;
import org.cs3.cultivate.util.FileSection;
import org.junit.Test;

/**
 * The back end's catalogue, names, source locations and element sets on the facts of
 * src/test/data/shapes: package a holds the interface Shape, the abstract class Figure, its
 * subclass Square (two constructors, overloaded scale) and SquareTest; package b holds Canvas.
 */
public class ElementQueriesTest {

	/**
	 * Created once for the class and shared by every test here and by the imported helpers.
	 */
	private static final IPrologQueryExecutor executor = FactBaseFixture.executor("shapes");

	/** Runs the query on the shapes facts and applies the result, as the repository does. */
	public static <Q extends IPrologQuery> Q run(Q query) {
		// Returns the query itself, so a lookup and its getter chain in one expression.
		query.apply(executor.executeQuery(query));
		return query;
	}

	public static List<Map> rows(IPrologQuery query) {
		// Gives the bindings without applying them, for queries whose rows are read by variable
		// name.
		return executor.executeQuery(query).getPrologResult();
	}

	public static String name(Object id) {
		// Takes any object by its toString, so ElementIds, id strings and raw row values all work;
		// an unknown id gives null, as namesAndSourceLocations checks.
		return run(new FullQualifiedNameQuery(id.toString())).getFullQualifiedName();
	}

	public static Set<String> names(Iterable<ElementId> ids) {
		// A sorted set drops duplicates and makes the comparison independent of result order.
		Set<String> names = new TreeSet<String>();
		for (ElementId id : ids) {
			names.add(name(id));
		}
		return names;
	}

	public static Set<String> set(String... elements) {
		return new TreeSet<String>(Arrays.asList(elements));
	}

	private static String id(String fullQualifiedName) {
		// The inverse of name: a full name to its id string.
		return run(new IDForFullQualifiedNameQuery(fullQualifiedName)).getId();
	}

	private static FileFilter file(final String path) {
		return new FileFilter() {
			public String createFilter() {
				// The path comes back inside single quotes, so the filter is a quoted Prolog atom
				// with its slashes intact.
				return "'" + path + "'";
			}
		};
	}

	@Test
	public void catalogueDescribesAndRatesEveryName() {
		LookupMetricAndSmellNames names = run(new LookupMetricAndSmellNames());
		// The metric names come in exactly this order, and nopSmell is the only smell.
		assertEquals(Arrays.asList("abstractness", "instability", "distance", "lcom5", "staticTestCoverage",
				"cyclomatic_complexity", "max_depth_of_nesting", "mean_variable_usage", "number_of_statements",
				"paths"), names.getMetricNames());
		assertEquals(Arrays.asList("nopSmell"), names.getSmellNames());

		// Besides the catalogue's own queries, those built directly in code must also have a
		// non-empty help text.
		List<IPrologQuery> queries = new ArrayList<IPrologQuery>(names.createQueries());
		queries.addAll(Arrays.asList(new PackageDependencyDegreeMetric(), new TermDependencyDegreeMetric(),
				new RelationSmellQuery("rcm_adp"), new RelationSmellQuery("rcm_dip"),
				new RelationSmellQuery("rcm_sdp"), new TermMetricFrequency(null, TermScopeLevel.TYPE),
				new TermMetricInverseDocumentFrequency(null, TermScopeLevel.TYPE),
				new TermMetricSurprise(null, TermScopeLevel.TYPE)));
		for (IPrologQuery query : queries) {
			assertFalse(run(new LookupQueryDescriptionsQuery(query.getName(), query.getPredicate()))
					.getHelptext().isEmpty());
			// Predicates ending in smell carry no rating, so only the others are rated.
			if (!query.getPredicate().endsWith("smell")) {
				// a rating term the resolvers cannot read throws here
				run(new MetricRatingQuery(query.getName()));
			}
		}
		// a name without description has no help text; a description found is listed by its type
		assertNull(run(new LookupQueryDescriptionsQuery("nosuch", "metric")).getHelptext());
		assertEquals(1, run(new LookupQueryDescriptionsQuery("distance", "metric")).getAllMetricDescriptions().size());
		// distance has a threshold with upper bound 0.4, while mean_variable_usage has no
		// threshold at all.
		assertEquals(0.4, run(new MetricRatingQuery("distance")).getThreshold().getUpperBound().doubleValue(), 0);
		assertFalse(run(new MetricRatingQuery("mean_variable_usage")).hasTreshold());
	}

	@Test
	public void namesAndSourceLocations() throws Exception {
		// the method metric view finds its values by these names
		Set<String> methods = new TreeSet<String>();
		// The paths metric has one value per method and constructor, so its ids list them all;
		// constructors are named <init> with their parameter types.
		for (MetricResult result : run(new MetricQuery("paths")).getMetricResults()) {
			methods.add(name(result.getId()));
		}
		assertEquals(set("a.Figure.<init>(String)", "a.Figure.getName()", "a.Figure.touch()",
				"a.Square.<init>(double)", "a.Square.<init>(String,double)", "a.Square.area()",
				"a.Square.draw(Canvas)", "a.Square.scale(double)", "a.Square.scale(int)",
				"a.SquareTest.testArea()", "b.Canvas.add(Shape)", "b.Canvas.count(int)", "b.Canvas.total(int)"),
				methods);
		assertEquals("a", name(id("a")));
		assertEquals("a.Square", name(id("a.Square")));
		assertEquals("a", run(new ParentFullQualifiedNameQuery(id("a.Square"))).getFullQualifiedName());
		assertEquals(id("a"), PackageOfClassQuery.execute(id("a.Square"), executor));

		// a selected method is found by its source range, and the range by the method
		String source = new String(Files.readAllBytes(new File("src/test/data/shapes/a/Square.java").toPath()),
				StandardCharsets.UTF_8);
		// The range starts at the declaration and ends after the method's tab-indented closing
		// brace: indexOf finds the next "\n\t}", and adding 3 takes in the newline, tab and brace.
		int offset = source.indexOf("public void scale(double");
		int length = source.indexOf("\n\t}", offset) + 3 - offset;
		// The query takes the workspace-style path /shapes/..., not the file-system path read
		// above.
		String method = run(new PefIDOfLocationQuery(new FileSection("/shapes/a/Square.java", offset, length)))
				.getPefID();
		assertEquals("a.Square.scale(double)", name(method));
		assertEquals("a.Square", run(new ParentFullQualifiedNameQuery(method)).getFullQualifiedName());
		FileSection location = run(new LocationQuery(method)).getLocation();
		// LocationQuery gives back the same range, printed as path [start:end]; an offset of 400
		// with length 100 would read [400:500].
		assertEquals("/shapes/a/Square.java [" + offset + ":" + (offset + length) + "]", location.toString());
		// a range within a method (as of an anonymous class's method) gives that method
		assertEquals(method, run(new PefIDOfLocationQuery(new FileSection("/shapes/a/Square.java", offset + 40, 5)))
				.getPefID());

		// an unknown id has no name and no location, and is no error
		assertNull(name("99999"));
		// The same unknown id also has no location, so null here means not found rather than an
		// error.
		assertNull(run(new LocationQuery("99999")).getLocation());
	}

	@Test
	public void elementSetsAndSupertypes() {
		// The interface Shape counts as a named class.
		assertEquals(set("a.Figure", "a.Shape", "a.Square", "a.SquareTest", "b.Canvas"),
				names(run(new InternalNamedClassesQuery()).getClasses()));
		assertEquals(set("a", "b"), names(run(new InternalPackagesQuery()).getPackages()));
		Set<String> inheritance = new TreeSet<String>();
		// A class without extends is listed under java.lang.Object, and the interface Shape has no
		// row.
		for (Map row : rows(new InheritanceQuery())) {
			inheritance.add(name(row.get("SubclassID")) + " < " + name(row.get("SuperclassID")));
		}
		assertEquals(set("a.Figure < java.lang.Object", "a.Square < a.Figure", "a.SquareTest < java.lang.Object",
				"b.Canvas < java.lang.Object"), inheritance);
		// Implements rows are kept apart from inheritance; only Figure implements Shape.
		List<ImplementationRelation> implementations = run(new ImplementsQuery()).getResults();
		assertEquals(1, implementations.size());
		assertEquals("a.Figure", name(implementations.get(0).getSubclass()));
		assertEquals("a.Shape", name(implementations.get(0).getSuperclass()));
	}

	@Test
	public void filteredQueriesKeepTheRowsOfOneFile() {
		MetricQuery paths = new MetricQuery("paths");
		// The wrapper runs the query restricted to one file and puts the rows into the wrapped
		// paths query, which is read afterwards.
		run(new FileFilteredMetricQuery(paths, file("/shapes/a/Square.java")));
		Set<String> methods = new TreeSet<String>();
		for (MetricResult result : paths.getMetricResults()) {
			methods.add(name(result.getId()));
		}
		assertEquals(set("a.Square.<init>(double)", "a.Square.<init>(String,double)", "a.Square.area()",
				"a.Square.draw(Canvas)", "a.Square.scale(double)", "a.Square.scale(int)"), methods);
		NopSmellQuery nop = new NopSmellQuery();
		run(new FileFilteredSmellQuery(nop, file("/shapes/b/Canvas.java")));
		assertEquals(2, nop.getSmellStatements().size());
		// Reusing nop with a second filter replaces its statements instead of adding to them: two
		// in Canvas.java, none in Square.java.
		run(new FileFilteredSmellQuery(nop, file("/shapes/a/Square.java")));
		assertEquals(0, nop.getSmellStatements().size());

		// Clearing the cache answers with at least one row.
		assertFalse(rows(new ClearCacheQuery()).isEmpty());
	}
}
