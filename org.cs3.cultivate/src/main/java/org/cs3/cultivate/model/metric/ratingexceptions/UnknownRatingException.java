package org.cs3.cultivate.model.metric.ratingexceptions;

/**
 * The rating term of a metric has a functor other than float, int or unrated. The message is the
 * rating term's text.
 */
public class UnknownRatingException extends RuntimeException {

	public UnknownRatingException(String rating) {
		super(rating);
	}
}
