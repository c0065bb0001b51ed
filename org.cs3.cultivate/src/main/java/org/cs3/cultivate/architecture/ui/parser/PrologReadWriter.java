package org.cs3.cultivate.architecture.ui.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cs3.cultivate.architecture.model.AccessRule;
import org.cs3.cultivate.architecture.model.ArchitectureDiagram;
import org.cs3.cultivate.architecture.model.Layer;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * This class parses a prolog file and loads it into a {@link ArchitectureDiagram} or saves an {@link ArchitectureDiagram} into
 * a prolog file.
 */
public class PrologReadWriter {

	/**
	 * Save an {@link ArchitectureDiagram} into a prolog file.
	 * 
	 * 
	 * @param architecture
	 *            root layer object to read from.
	 * @param outputStream
	 *            The stream to write the prolog text to; it is closed afterwards.
	 */
	public static void dumpToPrologFile(ArchitectureDiagram architecture, OutputStream outputStream) throws IOException {
		if (architecture == null) {
			throw new IllegalArgumentException("LayerManager cannot be null!");
		}
		if (outputStream == null) {
			throw new IllegalArgumentException("outputFile cannot be null!");
		}
		String dump = "% Define Layers and assign package to different layers\n";
		// All layer facts are written before any access rule. Each rule is written once, from its
		// source layer's connections.
		for (Layer layer : architecture.getChildren()) {
			dump += layer.toPrologString();
		}
		dump += "\n% Define Layer acces rules\n";
		for (Layer layer : architecture.getChildren()) {
			for (AccessRule rule : layer.getSourceConnections()) {
				dump += rule.toPrologString();
			}
		}

		OutputStreamWriter out = null;
		try {
			// The writer uses the platform default charset. The reader does the same, so a file
			// survives a round trip only with matching charsets.
			out = new OutputStreamWriter(outputStream);
			out.write("%THIS IS A GENERATED FILE - manual changes might get lost\n\n");
			out.write(dump);
		} catch (IOException e) {

			throw e;
		} finally {
			if (out != null) {
				// Closing the writer also closes outputStream.
				out.close();
			}
		}

	}

	/**
	 * Read a {@link ArchitectureDiagram} from the plain text prolog file.
	 * 
	 * A new architecture is created and filled with the read layers.
	 */
	public static ArchitectureDiagram readFromPrologFile(InputStream inputStream) throws IOException {
		
		
		if (inputStream == null)
			throw new IllegalArgumentException("File name can not be null.");
		
		StringBuffer sb = new StringBuffer();
		InputStreamReader reader = null;
		BufferedReader breader = null;
		String line;

		try {
			reader = new InputStreamReader(inputStream);
			breader = new BufferedReader(reader);

			// readLine strips line endings and each line is rejoined with "\n", so CRLF input
			// reaches the patterns as LF.
			while ((line = breader.readLine()) != null) {
				sb.append(line + "\n");
			}

			// Every read builds a new diagram; nothing is merged into an existing one.
			ArchitectureDiagram diagram = new ArchitectureDiagram();
			loadFromPrologString(diagram, sb.toString());
			
			return diagram;
		} catch (IOException e) {
			throw e;
		} finally {
			if (breader != null) {
				breader.close();
			}
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * Fills the architecture with layer positions, package filters and access rules found in the prolog text.
	 * 
	 * @param architecture
	 * @param prologString
	 */
	private static void loadFromPrologString(ArchitectureDiagram architecture, String prologString) {
		String matchingString = "\\s*'([^']*)'\\s*";
		// For example, "%cv_layer: ui(10, 20, 200, 100)" places layer ui at (10,20) with size
		// 200x100. Only integers match (sizes non-negative), and a number too large for int makes parseInt
		// throw.
		Pattern layerPositionPattern = Pattern
				.compile("%cv_layer:\\s*(\\S+)\\s*\\(\\s*(-?\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)");
		Pattern packageToLayerPattern = Pattern.compile("package_to_layer\\(" + matchingString + "," + matchingString
				+ "\\)\\s*.");
		Pattern layerMayAccessPattern = Pattern.compile("layer_may_access\\(" + matchingString + "," + matchingString
				+ "\\)\\s*.");

		// The passes run in a fixed order: positions, then filters, then rules. Because layers are
		// got or created by name, a layer named only in a later fact still appears, with default
		// geometry.
		Matcher matcher = layerPositionPattern.matcher(prologString);
		while (matcher.find()) {
			if (matcher.groupCount() == 5) {
				String layerName = matcher.group(1);
				int x = Integer.parseInt(matcher.group(2));
				int y = Integer.parseInt(matcher.group(3));
				int width = Integer.parseInt(matcher.group(4));
				int height = Integer.parseInt(matcher.group(5));
				if (layerName == null) {
					continue;
				}
				Layer layer = architecture.getOrCreateChildWithName(layerName);
				layer.setLocation(new Point(x, y));
				layer.setSize(new Dimension(width, height));
			}
		}

		matcher = packageToLayerPattern.matcher(prologString);
		while (matcher.find()) {
			if (matcher.groupCount() == 2) {
				// For example, package_to_layer('org.foo', 'ui'). adds filter org.foo to ui. An
				// empty package '' still creates the layer but adds no filter.
				String packageFilter = matcher.group(1);
				String layerName = matcher.group(2);
				if (layerName == null) {
					continue;
				}
				Layer layer = architecture.getOrCreateChildWithName(layerName);
				if (!packageFilter.equals(""))
					layer.getPackagesFilter().add(packageFilter);
			}
		}

		matcher = layerMayAccessPattern.matcher(prologString);
		while (matcher.find()) {
			if (matcher.groupCount() == 2) {
				String sourceLayerName = matcher.group(1);
				String drainLayerName = matcher.group(2);
				// Rules naming '_' on either side are skipped and produce no connection.
				if (sourceLayerName == null || drainLayerName == null || "_".equals(sourceLayerName)
						|| "_".equals(drainLayerName)) {
					continue;
				}
				Layer sourceLayer = architecture.getOrCreateChildWithName(sourceLayerName);
				Layer drainLayer = architecture.getOrCreateChildWithName(drainLayerName);
				new AccessRule(sourceLayer, drainLayer);
			}
		}
	}
}
