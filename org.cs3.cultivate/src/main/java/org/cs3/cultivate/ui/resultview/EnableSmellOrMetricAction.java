/*
 * Checkable action that turns one smell or metric query on or off in a result model and stores
 * that choice in the query preferences.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.ui.QueryPreferences;
import org.cs3.cultivate.ui.util.NameUtils;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.jface.action.Action;

public class EnableSmellOrMetricAction extends Action {

	private final QueryPreferences preferences;
	private final IPrologQuery query;
	private final IResultModel model;

	public EnableSmellOrMetricAction(IPrologQuery prologQuery,QueryPreferences preferences, IResultModel model) {
		this.query = prologQuery;
		this.preferences = preferences;
		this.model = model;
		
		// The id joins predicate and name: predicate p and name n give "p:n".
		setId(query.getPredicate()+":"+query.getName());
		setText(NameUtils.getSpecificQueryname(prologQuery));
		setChecked(this.preferences.isQueryActivated(query));
		// Pushes the saved state into the model at once, so the model matches the preferences
		// before any click.
		triggerStateInModel();
	}
	
	@Override
	public void run() {
		triggerStateInModel();
		saveStateToPreference();
	}

	private void triggerStateInModel() {
		if (isChecked()) {
			model.enable(query);
		} else {
			model.disable(query);
		}
	}

	private void saveStateToPreference() {
		try {
			preferences.setQueryActivated(query, isChecked());
		} catch (Exception e) {
			// A failed save is only logged, and the model change already made in run stays.
			Logger.error("could not save settings", e);
		}
	}
 
	
}
