/*
 * Fetches only the rating attributes of a named metric through metric_attributes, without any
 * per-element values. apply reads the rating structure from the first row, chooses a resolver by
 * its functor and stores the resulting rating type. getRange, getThreshold and hasTreshold
 * delegate to that rating type, so they need apply to have run first, as rating is null until
 * then. getName prefixes the metric name, so "loc" gives "rating:loc".
 */
package org.cs3.cultivate.model.prolog.query.metrics;

import org.cs3.cultivate.model.metric.interval.Interval;
import org.cs3.cultivate.model.metric.ratingexceptions.InvalidRatingInformationException;
import org.cs3.cultivate.model.metric.ratingexceptions.UnknownRatingException;
import org.cs3.cultivate.model.metric.ratingresolver.FloatRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.IRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.IntegerRatingResolver;
import org.cs3.cultivate.model.metric.ratingresolver.UnratedRatingResolver;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.ParseException;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;

public class MetricRatingQuery extends BaseQuery {

    private final String RAT = "RangeAndThreshold";

    private IRatingType rating;
    protected String metricName = null;

    public MetricRatingQuery(final String metricName) {
        this.metricName = metricName;
    }

    @Override
    public void apply(final QueryResult result) {
        // Assume the first result is the correct or the only one
        final String rawRatingStructure = result.firstResultOrDefault().get(RAT).toString();
        final IRatingResolver ratingResolver = createRatingResolver(rawRatingStructure);
        rating = ratingResolver.getRatingType();
    }

    /**
     * Resolver choice matches MetricQuery: "float", "int" and "unrated" map to their resolvers.
     * Any other functor raises UnknownRatingException, and a parse failure becomes
     * InvalidRatingInformationException.
     */
    private IRatingResolver createRatingResolver(final String rawRatingStructure) {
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
        return "rating:" + metricName;
    }

    @Override
    public boolean isQueryOnce() {
        return true;
    }

    @Override
    public String getPredicate() {
        return "metric_attributes";
    }

    @Override
    public Term getTerm() {
        return Term.term(getPredicate(), new Term[] { Term.atom(metricName), Term.atom(RAT) });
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

}
