package org.cs3.cultivate.ui;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.ICultivateNatureExtension;
import org.cs3.cultivate.util.cultivate.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.PreferenceStore;

public class PreferenceExtension implements ICultivateNatureExtension {

	private static final String EXTENSION_KEY = "org.cs3.cultivate.ui.preferences";

	private static final String STORE_FILE = ".org.cs3.cultivate.prefs";

	/**
	 * The cast assumes the extension registered under EXTENSION_KEY is a PreferenceExtension.
	 */
	public static QueryPreferences getCultivatePreferences(ICultivateNature nature, String prefix) {
		PreferenceExtension ext = (PreferenceExtension) nature.getExtension(EXTENSION_KEY);
		return ext.getDetectorPreferences(prefix);
	}

	public static PreferenceExtension instanceFromNature(ICultivateNature nature) {
		return (PreferenceExtension) nature.getExtension(EXTENSION_KEY);
	}

	private Map<String, QueryPreferences> detectorPreferences = new HashMap<String, QueryPreferences>();

	private ICultivateNature nature;

	private PreferenceStore preferenceStore;

	@Override
	public void configure(ICultivateNature nature) {

	}

	@Override
	public void deconfigure(ICultivateNature nature) {

	}

	/**
	 * Results are cached per prefix. All entries share the one store from getPreferenceStore(), so
	 * a save under one prefix keeps the values of the others. init must run first.
	 */
	public synchronized QueryPreferences getDetectorPreferences(String prefix) {
		assert nature != null;
		if (!detectorPreferences.containsKey(prefix)) {
			detectorPreferences.put(prefix, new QueryPreferences(getPreferenceStore(), prefix));
		}
		return detectorPreferences.get(prefix);

	}

	/**
	 * @return the preference store backed by the project's preference file,
	 *         made on first use and loaded if that file exists.
	 */
	public synchronized PreferenceStore getPreferenceStore() {
		assert nature != null;
		if (preferenceStore != null) {
			return preferenceStore;
		}
		// The file sits in the project root.
		IFile file = nature.getProject().getFile(STORE_FILE);
		String absolutePath = file.getLocation().toOSString();

		preferenceStore = new PreferenceStore(absolutePath);
		try {
			// A missing file gives an empty store, and the file is written on the first save. A
			// load failure is only logged and the store is still returned.
			if (file.getLocation().toFile().exists()) {
				preferenceStore.load();
			}
		} catch (IOException e) {
			Logger.error("creating file failed", e);
		}

		return preferenceStore;
	}

	@Override
	public void init(ICultivateNature nature) {
		assert nature != null;
		this.nature = nature;
	}
}
