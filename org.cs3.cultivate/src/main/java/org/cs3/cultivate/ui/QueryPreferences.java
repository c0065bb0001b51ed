/*
 * Reads and writes query and detector settings in a shared PreferenceStore under keys built from a
 * fixed prefix, a caller-given prefix and the query or detector name. Every setter writes the
 * value and saves the whole store straight away, passing on any failure to the caller.
 */
package org.cs3.cultivate.ui;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.eclipse.jface.preference.PreferenceStore;

public class QueryPreferences {

	private static final String PREFERENCE_PREFIX = "org.cs3.cultivate.queries.";

	/**
	 * Appended with no separator, so it must carry its own; for example, "smells." is followed
	 * directly by the predicate.
	 */
	private String prefix;

	private final PreferenceStore store;

	public QueryPreferences(PreferenceStore store, String prefix) {
		this.store = store;
		this.prefix = prefix;
	}

	public String getPreferenceValueForQuery(IPrologQuery query) {
		String preference = getPreferenceIdForQuery(query);
		// Returns the store's default string when no value is set for this key.
		return getPreferenceStore().getString(preference);
	}

	@Deprecated
	public String getPreferenceValueForQuery(String detectorName) {
		String preference = getPreferenceIdForDetector(detectorName);
		return getPreferenceStore().getString(preference);
	}

	private String getPreferenceIdForDetector(String detectorName) {
		// For example, a prefix of "smells." and a detector "X" give
		// "org.cs3.cultivate.queries.smells.X".
		return new StringBuilder(PREFERENCE_PREFIX).append(prefix).append(detectorName).toString();
	}

	private String getPreferenceIdForQuery(IPrologQuery query) {

		// Predicate and name are joined with "-". For example, prefix "smells.", predicate
		// "longMethod" and name "default" give
		// "org.cs3.cultivate.queries.smells.longMethod-default".
		return new StringBuilder(PREFERENCE_PREFIX).append(prefix).append(query.getPredicate()).append("-")
				.append(query.getName()).toString();
	}

	public PreferenceStore getPreferenceStore() {
		return store;
	}

	public boolean isQueryActivated(IPrologQuery query) {
		String preference = getPreferenceIdForQuery(query);
		// Returns the store's default boolean when no value is set for this query.
		return getPreferenceStore().getBoolean(preference);
	}

	@Deprecated
	public boolean isDetectorActivated(String detectorName) {
		String preference = getPreferenceIdForDetector(detectorName);
		return getPreferenceStore().getBoolean(preference);
	}

	@Deprecated
	public void setDetectorActivated(String detectorName, boolean activated) throws Exception {
		String preference = getPreferenceIdForDetector(detectorName);
		getPreferenceStore().setValue(preference, activated);
		getPreferenceStore().save();
	}

	public void setQueryActivated(IPrologQuery query, boolean activated) throws Exception {
		String preference = getPreferenceIdForQuery(query);
		// Saving right after setting writes every entry in the shared store, including entries
		// under other prefixes.
		getPreferenceStore().setValue(preference, activated);
		getPreferenceStore().save();
	}

	@Deprecated
	public void setDetectorValue(String detectorName, String value) throws Exception {
		String preference = getPreferenceIdForDetector(detectorName);
		getPreferenceStore().setValue(preference, value);
		getPreferenceStore().save();
	}

	public void setQueryValue(IPrologQuery query, String value) throws Exception {
		String preference = getPreferenceIdForQuery(query);
		// Any error from save() is passed on to the caller.
		getPreferenceStore().setValue(preference, value);
		getPreferenceStore().save();
	}
}
