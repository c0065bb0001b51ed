/*
 * Round-trips an architecture diagram through PrologReadWriter. A three-layer diagram with package
 * filters and two access rules is written and checked for its expected lines. It is then read back
 * and written again, and finally consulted by an external SWI-Prolog process.
 */
package org.cs3.cultivate.architecture.ui.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.junit.Test;

public class PrologReadWriterTest {

	static String dump(ArchitectureDiagram diagram) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrologReadWriter.dumpToPrologFile(diagram, out);
		return out.toString();
	}

	/** The written file reads back to the same diagram, and Prolog consults it. */
	@Test
	public void writtenArchitectureReadsBackTheSame() throws Exception {
		ArchitectureDiagram diagram = new ArchitectureDiagram();
		Layer ui = diagram.getOrCreateChildWithName("ui");
		ui.setLocation(new Point(10, 20));
		ui.setSize(new Dimension(300, 120));
		ui.getPackagesFilter().add("org.foo.ui.*");
		ui.getPackagesFilter().add("org.foo.view");
		// Core2 gets no bounds, so its layer comment shows the defaults 0, 0, 200, 100.
		Layer core = diagram.getOrCreateChildWithName("Core2");
		new AccessRule(ui, core);
		new AccessRule(core, diagram.getOrCreateChildWithName("db"));

		String written = dump(diagram);
		// Each layer writes a %cv_layer comment with its bounds, followed by one package_to_layer
		// fact for each filter in the order the filters were added.
		assertTrue(written.contains("%cv_layer: ui(10, 20, 300, 120)\npackage_to_layer('org.foo.ui.*', 'ui').\n"
				+ "package_to_layer('org.foo.view', 'ui').\n%cv_layer: Core2(0, 0, 200, 100)\n"));
		assertTrue(written.contains("layer_may_access('ui', 'Core2').\nlayer_may_access('Core2', 'db').\n"));
		// The diagram read back is compared only through the writer, so equal dumps stand for
		// equal diagrams.
		assertEquals(written, dump(PrologReadWriter.readFromPrologFile(new ByteArrayInputStream(written.getBytes()))));

		File file = File.createTempFile("architecture", ".pl");
		file.deleteOnExit();
		PrologReadWriter.dumpToPrologFile(diagram, new FileOutputStream(file));
		// swipl must be on the path, and the test needs exit status 0. The unquoted ui and db in
		// the goal are the same atoms as the quoted ones in the file.
		Process swipl = new ProcessBuilder("swipl", "-q", "-g", "consult('" + file + "'),layer_may_access('Core2',db),"
				+ "package_to_layer('org.foo.view',ui)", "-t", "halt").inheritIO().start();
		assertEquals(0, swipl.waitFor());
	}
}
