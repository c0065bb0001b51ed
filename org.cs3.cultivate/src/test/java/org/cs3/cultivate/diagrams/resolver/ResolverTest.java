/*
 * Builds resolvers over query objects filled with hand-made rows instead of Prolog answers, then
 * checks what each resolver gives for an element id or id pair. The apply helper feeds the rows
 * through the query's own apply, so each resolver reads parsed results the same way it does in the
 * diagrams. Ids with no row show each resolver's fallback.
 */
package org.cs3.cultivate.diagrams.resolver;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.metric.interval.FloatInterval;
import org.cs3.cultivate.model.metric.interval.IntInterval;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.metrics.RelationMetricQuery;
import org.cs3.cultivate.model.prolog.query.smells.RelationSmellQuery;
import org.cs3.cultivate.structures.classdependency.StaticTestCoverageMetric;
import org.cs3.cultivate.structures.metrics.DistanceMetric;
import org.cs3.cultivate.structures.metrics.InstabilityMetric;
import org.eclipse.draw2d.ColorConstants;
import org.junit.Test;

/**
 * The resolvers as the diagram configurations join them, over query results as Prolog binds them
 * (needs a display for the colours).
 */
public class ResolverTest {

	/** Applies rows of the given variables and values, e.g. ("From,To", "a,b", "b,c"). */
	private static <Q extends IPrologQuery> Q apply(Q query, String variables, String... rows) {
		// One map per row, keyed by variable name as Prolog would bind it; the list is raw because
		// QueryResult is built from untyped maps.
		List<Map> result = new ArrayList<>();
		for (String row : rows) {
			Map<String, String> bindings = new HashMap<>();
			// Binds as many variables as the row has values, pairing them by position: "b,0.5"
			// under "MetricID,MetricValue" binds MetricID=b and MetricValue=0.5. Extra variables
			// stay unbound, and a row with more values than variables throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < row.split(",").length; i++)
				bindings.put(variables.split(",")[i], row.split(",")[i]);
			// Every row gets the same rating term, with range and threshold both 0 to 1, because
			// metric queries read a RangeAndThreshold binding; it overwrites any RangeAndThreshold
			// given in the row itself.
			bindings.put("RangeAndThreshold", "float(range(0,1),threshold(0,1))");
			result.add(bindings);
		}
		// With no rows this applies an empty result, which the last width check relies on.
		query.apply(new QueryResult(result));
		return query;
	}

	private static ElementId id(String id) {
		return new ElementId(id);
	}

	private static IDPair pair(String from, String to) {
		return new IDPair(id(from), id(to));
	}

	@Test
	public void intervalMapperPlacesMetricValues() {
		// The expected values place each instability on 42..292 in proportion: 0.5 gives 42 +
		// 0.5·250 = 167. The id "none" has no row and lands on the lower bound 42.
		MetricQuery instability = apply(new InstabilityMetric(), "MetricID,MetricValue", "a,0", "b,0.5", "c,1");
		IntervalMapper x = new IntervalMapper(new FloatInterval(0, 1), new IntInterval(42, 292),
				new MetricResolver(instability));
		assertEquals(42, x.resolve(id("a")));
		assertEquals(167, x.resolve(id("b")));
		assertEquals(292, x.resolve(id("c")));
		assertEquals(42, x.resolve(id("none")));
	}

	@Test
	public void colorResolverColoursGoodBadWorstAgainstThreshold() {
		ColorConfiguration colors = new DefaultGoodBadColors();
		// The expected colours run in opposite directions for the two metrics: for distance 0.4 is
		// good and 1 is worst, for coverage 90 is good and 0 is worst.
		MetricQuery distance = apply(new DistanceMetric(), "MetricID,MetricValue", "a,0.4", "b,0.7", "c,1");
		ColorResolver byDistance = new ColorResolver(distance, colors);
		assertEquals(colors.getGoodColor(), byDistance.resolve(id("a")).getRGB());
		assertEquals(colors.getBadColor(), byDistance.resolve(id("b")).getRGB());
		assertEquals(colors.getWorstColor(), byDistance.resolve(id("c")).getRGB());

		MetricQuery coverage = apply(new StaticTestCoverageMetric(), "MetricID,MetricValue", "a,90", "b,50", "c,0");
		ColorResolver byCoverage = new ColorResolver(coverage, colors);
		assertEquals(colors.getGoodColor(), byCoverage.resolve(id("a")).getRGB());
		assertEquals(colors.getBadColor(), byCoverage.resolve(id("b")).getRGB());
		assertEquals(colors.getWorstColor(), byCoverage.resolve(id("c")).getRGB());
	}

	@Test
	public void violationResolverColoursEnabledViolations() {
		String participants = "FirstParticipant,SecondParticipant";
		// ADP flags only a to b and SDP only b to c; the DIP query passed below is never applied,
		// so it has no rows.
		RelationSmellQuery adp = apply(new RelationSmellQuery("rcm_adp"), participants, "a,b");
		RelationSmellQuery sdp = apply(new RelationSmellQuery("rcm_sdp"), participants, "b,c");
		ViolationResolver violation = new ViolationResolver(adp, new RelationSmellQuery("rcm_dip"), sdp);
		// With no check enabled, even a flagged pair stays black.
		assertEquals(ColorConstants.black, violation.resolve(pair("a", "b")));
		violation.enableAcyclicDependenciesCheck(true);
		assertEquals(ColorConstants.red, violation.resolve(pair("a", "b")));
		// The check is directed: the reversed pair b to a stays black.
		assertEquals(ColorConstants.black, violation.resolve(pair("b", "a")));
		assertEquals(ColorConstants.black, violation.resolve(pair("b", "c")));
		violation.enableStableDependenciesCheck(true);
		violation.enableAcyclicDependenciesCheck(false);
		// After enabling SDP and disabling ADP the red moves from a to b over to b to c, so only
		// the enabled checks count.
		assertEquals(ColorConstants.red, violation.resolve(pair("b", "c")));
		assertEquals(ColorConstants.black, violation.resolve(pair("a", "b")));
	}

	@Test
	public void relationWidthsScaleAgainstTheMaximum() {
		RelationMetricQuery degree = apply(new RelationMetricQuery("packageDependencyDegree"),
				"FromId,ToId,MetricValue", "a,b,2", "b,c,8", "c,a,0");
		// The maximum over the three degrees 2, 8 and 0 is 8.
		assertEquals(8.0, new RelationMaximumResolver(degree).resolve(), 0);
		RelationIntervalMapper width = new RelationIntervalMapper(5, new RelationMaximumResolver(degree),
				new RelationMetricResolver(degree));
		// Widths run up to 5: 2 of 8 gives 2, the maximum gives 5, and both a zero degree and a
		// pair with no row (a to c, the reverse of c to a) give 1.
		assertEquals(Integer.valueOf(2), width.resolve(pair("a", "b")));
		assertEquals(Integer.valueOf(5), width.resolve(pair("b", "c")));
		assertEquals(Integer.valueOf(1), width.resolve(pair("c", "a")));
		assertEquals(Integer.valueOf(1), width.resolve(pair("a", "c")));

		RelationMetricQuery none = apply(new RelationMetricQuery("termDependencyDegree"), "FromId,ToId,MetricValue");
		// An empty degree query, with nothing to take a maximum of, still gives width 1 rather
		// than failing.
		assertEquals(Integer.valueOf(1), new RelationIntervalMapper(5, new RelationMaximumResolver(none),
				new RelationMetricResolver(none)).resolve(pair("a", "b")));
	}
}
