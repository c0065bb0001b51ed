package org.cs3.cultivate.concepts.filter.terms;

import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.filter.BaseFilter;

/**
 * {@link TermMeasurement} filter that does enforce that implementations should
 * not run into errors with not set values.
 * 
 * 
 */
public abstract class TermFilter extends BaseFilter<TermMeasurement> {

	@Override
	public boolean accept(TermMeasurement term) {
		// Null terms and terms without a name are rejected here, so acceptSafely never sees them.
		if (term == null || term.getName() == null) {
			return false;
		}

		return acceptSafely(term);
	}

	/**
	 * This function does accept the term safely.
	 * 
	 * The term is guaranteed to be not 'null' and has set values.
	 * 
	 * @param term
	 * @return true on success, false on the term does not accept the filter
	 */
	abstract public boolean acceptSafely(TermMeasurement term);
}
