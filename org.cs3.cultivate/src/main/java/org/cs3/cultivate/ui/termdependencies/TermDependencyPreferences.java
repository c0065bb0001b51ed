/*
 * Keeps the term dependency threshold in a persistent preference store, under a key built from
 * this class's name. The constructor registers a default of 0.3, and setThreshold writes the value
 * and saves the store in one step.
 */
package org.cs3.cultivate.ui.termdependencies;

import org.eclipse.jface.preference.IPersistentPreferenceStore;

public class TermDependencyPreferences {
	private final IPersistentPreferenceStore store;

	public TermDependencyPreferences(IPersistentPreferenceStore store) {
		this.store = store;
		store.setDefault(thresholdKey(), .3);
	}

	public void setThreshold(double threshold) throws Exception {
		store.setValue(thresholdKey(), threshold);
		store.save();
	}

	private String thresholdKey() {
		return this.getClass().getName() + ".threshold";
	}

	public double getThreshold() {
		Double value = store.getDouble(thresholdKey());
		if (value != null) {
			return value;
		}
		return .3;
	}
}
