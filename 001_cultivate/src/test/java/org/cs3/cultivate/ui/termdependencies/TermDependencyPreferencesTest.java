package org.cs3.cultivate.ui.termdependencies;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

public class TermDependencyPreferencesTest {

	@Test
	public void thresholdIsPointThreeUntilSetAndKeepsEveryValueSet() throws Exception {
		File file = File.createTempFile("cultivate", ".prefs");
		file.deleteOnExit();
		assertEquals(0.3, new TermDependencyPreferences(new PreferenceStore(file.getPath())).getThreshold(), 0);
		new TermDependencyPreferences(new PreferenceStore(file.getPath())).setThreshold(0);
		PreferenceStore saved = new PreferenceStore(file.getPath());
		saved.load();
		assertEquals(0, new TermDependencyPreferences(saved).getThreshold(), 0);
	}
}
