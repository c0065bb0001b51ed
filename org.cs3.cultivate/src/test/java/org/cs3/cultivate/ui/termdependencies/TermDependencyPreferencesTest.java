/*
 * Tests that the term-dependency threshold reads 0.3 from an empty store and persists whatever
 * value is set, and that a PreferenceExtension's query preferences under two prefixes and the
 * threshold share one preference file without overwriting each other. Each test backs its stores
 * with its own temporary file and reloads a fresh PreferenceStore from it to check what reached
 * the disk.
 */
package org.cs3.cultivate.ui.termdependencies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.PreferenceExtension;
import org.cs3.cultivate.ui.QueryPreferences;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

public class TermDependencyPreferencesTest {

	/** An object of the interface whose every method answers the given value. */
	private static <T> T answering(Class<T> type, final Object answer) {
		// The proxy answers every method with the same object, so a chain of these stands in for
		// nature, project and file down to a single path.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return answer;
			}
		}));
	}

	@Test
	public void thresholdIsPointThreeUntilSetAndKeepsEveryValueSet() throws Exception {
		File file = File.createTempFile("cultivate", ".prefs");
		file.deleteOnExit();
		// The temporary file is still empty, so the getter falls back to its default.
		assertEquals(0.3, new TermDependencyPreferences(new PreferenceStore(file.getPath())).getThreshold(), 0);
		// Zero is set so a stored zero can be told apart from the unset default; no explicit save
		// is called, so the setter must write the file itself.
		new TermDependencyPreferences(new PreferenceStore(file.getPath())).setThreshold(0);
		PreferenceStore saved = new PreferenceStore(file.getPath());
		saved.load();
		assertEquals(0, new TermDependencyPreferences(saved).getThreshold(), 0);
	}

	@Test
	public void savesOfOneProjectUnderEachPrefixKeepTheOthers() throws Exception {
		File file = File.createTempFile("cultivate", ".prefs");
		file.deleteOnExit();
		PreferenceExtension extension = new PreferenceExtension();
		// The nature answers the project, the project answers the file and the file answers the
		// temporary path, so the extension's store is backed by that file.
		extension.init(answering(ICultivateNature.class,
				answering(IProject.class, answering(IFile.class, new Path(file.getPath())))));
		QueryPreferences marker = extension.getDetectorPreferences("marker.");
		QueryPreferences results = extension.getDetectorPreferences("results.");
		TermDependencyPreferences threshold = new TermDependencyPreferences(extension.getPreferenceStore());
		MetricQuery paths = new MetricQuery("paths");
		marker.setQueryActivated(paths, true);
		results.setQueryActivated(paths, true);
		threshold.setThreshold(0.5);
		// Reloading from disk shows that all three saves survived, not just the last one written.
		PreferenceStore saved = new PreferenceStore(file.getPath());
		saved.load();
		assertTrue(new QueryPreferences(saved, "marker.").isQueryActivated(paths));
		assertTrue(new QueryPreferences(saved, "results.").isQueryActivated(paths));
		assertEquals(0.5, new TermDependencyPreferences(saved).getThreshold(), 0);
	}
}
