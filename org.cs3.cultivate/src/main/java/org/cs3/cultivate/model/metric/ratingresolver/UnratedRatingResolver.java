package org.cs3.cultivate.model.metric.ratingresolver;

import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.metric.ratingtype.UnratedRatingType;

/**
 * unrated: a metric without range and threshold.
 */
public class UnratedRatingResolver implements IRatingResolver {

	public IRatingType getRatingType() {
		return new UnratedRatingType();
	}
}
