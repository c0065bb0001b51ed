package org.cs3.cultivate.model.metric.ratingexceptions;

/**
 * The rating term of a metric does not parse, or its arguments are not a range and a threshold of
 * numbers. The message is the rating term's text.
 */
public class InvalidRatingInformationException extends RuntimeException {

	public InvalidRatingInformationException(String rating, Throwable cause) {
		super(rating, cause);
	}
}
