/*
 * Runs relation_metric for one named metric and turns each row into a RelationMetricResult linking
 * a from-id to a to-id with a numeric value. As in MetricQuery, the first row's rating structure
 * decides the rating type behind getRange, getThreshold and hasTreshold. Those therefore need a
 * prior apply over a non-empty result. getResult looks up the stored result for a given pair of
 * ids.
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import com.google.common.base.Predicate;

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
import org.cs3.cultivate.util.CollectionsUtil;

public class RelationMetricQuery extends BaseQuery {

    /**
     * Refilled on each apply. getMetricResults returns this list itself, not a copy, so holders of
     * it see later refills.
     */
    private List<RelationMetricResult> metricResults = new ArrayList<>();
    /**
     * These names serve both as variable atoms in getTerm and as row keys in apply, so the two
     * uses must stay in step.
     */
    private final String FROM = "FromId";
    private final String TO = "ToId";
    private final String VALUE = "MetricValue";
    private final String RAT = "RangeAndThreshold";
    private IRatingType rating;

    private String metricName;

    public RelationMetricQuery(final String metricName) {
        this.metricName = metricName;

    }

    @Override
    public String getName() {
        return metricName;
    }

    @Override
    public String getPredicate() {
        return "relation_metric";
    }

    @Override
    public boolean isQueryOnce() {
        return false;
    }

    @Override
    public Term getTerm() {
        return Term.term(getPredicate(), new Term[] { Term.atom(metricName), Term.atom(FROM),
                Term.atom(TO), Term.atom(VALUE), Term.atom(RAT) });
    }

    @Override
    public void apply(final QueryResult result) {
        // Clearing keeps a re-run from piling up old pairs. For an empty result the method returns
        // before the rating is touched, leaving any earlier rating in place.
        metricResults.clear();
        if (result.getPrologResult().size() == 0) {
            return;
        }
        for (final Map<String, String> row : result.getPrologResult()) {

            // Values parse as doubles, so "1" gives 1.0. A missing or non-numeric value throws
            // midway, leaving the list partly filled.
            metricResults.add(new RelationMetricResult(new ElementId(row.get(FROM)), new ElementId(
                    row.get(TO)), Double.parseDouble(row.get(VALUE))));
        }

        // Only the first row's rating structure is used. Rows after it do not affect the rating.
        final Object rawRatingStructure = result.firstResultOrDefault().get(RAT);
        final IRatingResolver ratingResolver = createRatingResolver((String) rawRatingStructure);
        rating = ratingResolver.getRatingType();
    }

    /**
     * The parsed functor selects the Float, Integer or Unrated resolver. Any other functor throws
     * UnknownRatingException, and a parse failure becomes InvalidRatingInformationException. The
     * assert is checked only with assertions enabled.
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

    public Iterable<RelationMetricResult> getMetricResults() {
        return metricResults;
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

    public RelationMetricResult getResult(final ElementId from, final ElementId to) {
        // Scans the stored results in order and takes the first one for which isForRelation(from,
        // to) holds, so a duplicated pair yields its earliest row.
        return CollectionsUtil.findFirst(metricResults,
                new Predicate<RelationMetricResult>() {

            @Override
                public boolean apply(final RelationMetricResult metricResult) {
                    return metricResult.isForRelation(from, to);
                }
        });
    }
}
