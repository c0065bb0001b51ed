/*
 * Runs the metric predicate for one named metric and turns each result row into a MetricResult of
 * element id and numeric value. The rating structure from the first row is parsed into a rating
 * type, which getRange, getThreshold and hasTreshold delegate to. These need a prior apply over a
 * non-empty result, because rating stays null otherwise. getMetricForID searches the stored
 * results and falls back to a DefaultMetricResult.
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.metric.ratingexceptions.InvalidRatingInformationException;
import org.cs3.cultivate.model.metric.ratingexceptions.UnknownRatingException;
import org.cs3.cultivate.model.metric.ratingresolver.FloatRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.IRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.IntegerRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.UnratedRatingResolver;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.ParseException;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class MetricQuery extends BaseQuery {

    /**
     * Refilled on each apply. Callers get copies through getMetricResults.
     */
    private List<MetricResult> metricResults = new ArrayList<MetricResult>();
    /**
     * These names are passed as variable atoms in getTerm and reused as keys into each result row,
     * so the two uses must match.
     */
    private final String ID = "MetricID";
    private final String VALUE = "MetricValue";
    private final String RAT = "RangeAndThreshold";
    private IRatingType rating;

    protected String metricName;

    public MetricQuery(final String metricName) {
        this.metricName = metricName;
    }

    @Override
    public void apply(final QueryResult result) {
        // Clearing first makes a re-run replace earlier values rather than add to them. An empty
        // result returns before the rating is touched, so any earlier rating stays.
        metricResults.clear();
        if (result.getPrologResult().size() == 0) {
            return;
        }
        for (final Map<String, String> row : result.getPrologResult()) {
            // Each value is parsed as a double, so "3" gives 3.0. A missing or non-numeric value
            // throws, leaving the list partly filled and the rating unchanged.
            metricResults.add(new MetricResult(new ElementId(row.get(ID)), Double.parseDouble(row
                    .get(VALUE))));
        }

        // Only the first row's structure is read. Rows after it do not affect the rating.
        final Object rawRatingStructure = result.firstResultOrDefault().get(RAT);
        final IRatingResolver ratingResolver = createRatingResolver((String) rawRatingStructure);
        rating = ratingResolver.getRatingType();
    }

    /**
     * The functor of the parsed term picks the resolver: "float", "int" or "unrated". Any other
     * functor throws UnknownRatingException, and unparsable text becomes
     * InvalidRatingInformationException. The assert below only runs when assertions are enabled.
     */
    private IRatingResolver createRatingResolver(final String rawRatingStructure) {
        // there should always be a ratings structure
        assert rawRatingStructure != null : "Ratingstructure not available for" + metricName;
        try {
            final Term parseTerm = Term.parseTerm(rawRatingStructure);
            final String functor = parseTerm.getName();
            if (functor.equals("float")) {
                return new FloatRatingResolver(parseTerm);
            }
            else if (functor.equals("int")) {
                return new IntegerRatingResolver(parseTerm);
            }
            else if (functor.equals("unrated")) {
                return new UnratedRatingResolver();
            }
            throw new UnknownRatingException(rawRatingStructure);
        }
        catch (final ParseException e) {
            throw new InvalidRatingInformationException(rawRatingStructure, e);
        }
    }

    public String getName() {
        return metricName;
    }

    @Override
    public boolean isQueryOnce() {
        return false;
    }

    @Override
    public String getPredicate() {
        return "metric";
    }

    @Override
    public Term getTerm() {
        return Term.term(getPredicate(), new Term[] { Term.atom(metricName), Term.atom(ID),
                Term.atom(VALUE), Term.atom(RAT) });
    }

    public List<MetricResult> getMetricResults() {
        // A new list on each call, so callers cannot change the stored results.
        return new ArrayList<>(metricResults);
    }

    public Interval getRange() {
        return rating.getRange();
    }

    public Interval getThreshold() {
        return rating.getThreshold();
    }

    public boolean hasTreshold() {
        return rating.hasTreshold();
    }

    public MetricResult getMetricForID(ElementId elementId) {
        // Linear search by ElementId equality. If an id occurs twice, the first stored result
        // wins.
        for (MetricResult result : metricResults) {
            if (result.getId().equals(elementId)) {
                return result;
            }
        }
        return new DefaultMetricResult(elementId);
    }
}
