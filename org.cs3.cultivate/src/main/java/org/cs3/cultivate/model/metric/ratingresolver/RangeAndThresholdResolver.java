package org.cs3.cultivate.model.metric.ratingresolver;

import org.cs3.cultivate.model.metric.ratingexceptions.InvalidRatingInformationException;
import org.cs3.cultivate.model.metric.ratingtype.IRatingType;
import org.cs3.cultivate.model.prolog.Term;

/**
 * Reads the bounds of Functor(range(Low,High),threshold(Low,High)), see IRatingResolver. A term
 * of another shape, or a bound that is not a number, throws InvalidRatingInformationException.
 */
abstract class RangeAndThresholdResolver implements IRatingResolver {

	private final Term rating;

	RangeAndThresholdResolver(Term rating) {
		this.rating = rating;
	}

	/**
	 * Gets the Low and High text of range and of threshold; parsing them may throw
	 * NumberFormatException.
	 */
	protected abstract IRatingType ratingType(String[] range, String[] threshold);

	public IRatingType getRatingType() {
		try {
			return ratingType(bounds(0, "range"), bounds(1, "threshold"));
		} catch (NumberFormatException e) {
			throw new InvalidRatingInformationException(rating.toPrologString(), e);
		}
	}

	private String[] bounds(int argument, String name) {
		Term[] arguments = rating.getChildren();
		if (arguments.length != 2 || !arguments[argument].getName().equals(name)
				|| arguments[argument].getChildren().length != 2)
			throw new InvalidRatingInformationException(rating.toPrologString(), null);
		Term[] bounds = arguments[argument].getChildren();
		return new String[] { bounds[0].toPrologString(), bounds[1].toPrologString() };
	}
}
