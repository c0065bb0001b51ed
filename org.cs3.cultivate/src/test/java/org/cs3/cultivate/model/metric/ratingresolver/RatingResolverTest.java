/*
 * Parses rating terms through MetricQuery.apply and checks the range and threshold it derives,
 * including an unbounded int range and an unrated metric. Malformed terms throw while the result
 * is being applied.
 */
package org.cs3.cultivate.model.metric.ratingresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.model.metric.ratingexceptions.InvalidRatingInformationException;
import org.cs3.cultivate.model.metric.ratingexceptions.UnknownRatingException;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.junit.Test;

public class RatingResolverTest {

	/** A metric/4 answer of one row, as MetricQuery reads it. */
	private static MetricQuery metric(String rating) {
		// Only the rating varies; the id p1 and the value 3 are fixed, so any exception comes from
		// the RangeAndThreshold term.
		Map<String, String> row = new HashMap<>();
		row.put("MetricID", "p1");
		row.put("MetricValue", "3");
		row.put("RangeAndThreshold", rating);
		MetricQuery query = new MetricQuery("m");
		query.apply(new QueryResult(Arrays.<Map>asList(row)));
		return query;
	}

	@Test
	public void ratingTermsGiveRangeAndThreshold() throws Exception {
		MetricQuery real = metric("float(range(0,1),threshold(0,0.4))");
		assertTrue(real.hasTreshold());
		assertEquals("[0.0, 1.0]", real.getRange().toString());
		// The threshold's upper bound is inclusive: 0.4 lies inside, 0.41 does not.
		assertTrue(real.getThreshold().contains(0.4));
		assertFalse(real.getThreshold().contains(0.41));

		MetricQuery whole = metric("int(range(0,inf),threshold(1,10))");
		// For an int rating the atom inf becomes Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, whole.getRange().getUpperBound());
		assertEquals("[1, 10]", whole.getThreshold().toString());
		assertFalse(whole.getThreshold().contains(0));

		// the parser keeps the only argument of a compound
		assertEquals("f(g(a))", Term.parseTerm("f(g(a))").toPrologString());

		MetricQuery unrated = metric("unrated");
		assertFalse(unrated.hasTreshold());
		assertNull(unrated.getRange());
	}

	@Test
	public void badRatingTermsThrow() {
		// Only the functor size is unknown. A missing or misnamed threshold, a non-number bound,
		// or a fractional bound in an int rating counts as invalid information.
		assertThrows("size(range(0,1),threshold(0,1))", UnknownRatingException.class);
		assertThrows("float(range(0,1))", InvalidRatingInformationException.class);
		assertThrows("float(range(0,1),limit(0,1))", InvalidRatingInformationException.class);
		assertThrows("float(range(0,1),threshold(0,high))", InvalidRatingInformationException.class);
		assertThrows("int(range(0,1.5),threshold(0,1))", InvalidRatingInformationException.class);
	}

	private static void assertThrows(String rating, Class<? extends RuntimeException> expected) {
		// fail throws an AssertionError, which is not a RuntimeException, so a term that parses is
		// not swallowed by the catch. The exact class is compared, so a subclass of the expected
		// exception fails, with the term as the message.
		try {
			metric(rating);
			fail(rating);
		} catch (RuntimeException e) {
			assertEquals(rating, expected, e.getClass());
		}
	}
}
