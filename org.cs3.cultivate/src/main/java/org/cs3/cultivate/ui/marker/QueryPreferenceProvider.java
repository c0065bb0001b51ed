/*
 * Gives marker code the query preferences of one nature, fetched on each call from
 * PreferenceExtension with the key prefix "marker.".
 */
package org.cs3.cultivate.ui.marker;

import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.PreferenceExtension;
import org.cs3.cultivate.ui.QueryPreferences;

public class QueryPreferenceProvider {
	private final ICultivateNature nature;

    public QueryPreferenceProvider(ICultivateNature nature) {
        this.nature = nature;
    }

    public QueryPreferences getQueryPreferences() {
    	return PreferenceExtension.getCultivatePreferences(nature,"marker.");
    }
}
