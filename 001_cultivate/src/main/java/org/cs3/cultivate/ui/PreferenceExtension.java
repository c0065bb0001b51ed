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

	@Override
	public void configure(ICultivateNature nature) {

	}

	@Override
	public void deconfigure(ICultivateNature nature) {

	}

	/**
	 * Results are cached per prefix. Each entry holds its own store from getPreferenceStore(), so
	 * different prefixes keep separate in-memory copies of the same file. init must run first.
	 */
	public synchronized QueryPreferences getDetectorPreferences(String prefix) {
		assert nature != null;
		if (!detectorPreferences.containsKey(prefix)) {
			detectorPreferences.put(prefix, new QueryPreferences(getPreferenceStore(), prefix));
		}
		return detectorPreferences.get(prefix);

	}

	/**
	 * @return a new preference store backed by the project's preference file,
	 *         loaded if that file exists.
	 */
	public PreferenceStore getPreferenceStore() {
		assert nature != null;
		// The file sits in the project root.
		IFile file = nature.getProject().getFile(STORE_FILE);
		String absolutePath = file.getLocation().toOSString();

		PreferenceStore preferenceStore = new PreferenceStore(absolutePath);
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
