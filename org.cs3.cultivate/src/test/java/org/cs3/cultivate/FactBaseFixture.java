package org.cs3.cultivate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.cs3.cultivate.model.prolog.pdtimplementation.PDTQueryExecutor;
import org.cs3.jtransformer.util.FactGenerator;
import org.cs3.pdt.runtime.PrologRuntimePlugin;
import org.cs3.pl.prolog.PrologInterface;

/**
 * Test helper: an executor on a Prolog holding the facts of the Java sources under
 * src/test/data/<dataSet>/ (paths '/<dataSet>/a/C.java') and the back end prolog/cultivate.pl,
 * made once per data set.
 */
public class FactBaseFixture {
	private static Map<String, IPrologQueryExecutor> executors = new HashMap<String, IPrologQueryExecutor>();

	public static synchronized IPrologQueryExecutor executor(String dataSet) {
		if (!executors.containsKey(dataSet)) {
			try {
				PrologInterface pif = PrologRuntimePlugin.getDefault().getPrologInterfaceRegistry()
						.getPrologInterface(dataSet);
				FactGenerator.loadFacts(pif, new File("src/test/data/" + dataSet), "/" + dataSet + "/");
				File backEnd = new File("prolog/cultivate.pl");
				if (backEnd.exists()) {
					pif.getSession(0).queryOnce("consult('" + backEnd.getAbsolutePath() + "')");
				}
				executors.put(dataSet, PDTQueryExecutor.createExecutor(pif));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return executors.get(dataSet);
	}
}
