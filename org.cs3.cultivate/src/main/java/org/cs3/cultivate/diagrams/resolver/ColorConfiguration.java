package org.cs3.cultivate.diagrams.resolver;

import org.eclipse.swt.graphics.RGB;

/**
 * The colours of a metric value: within its threshold (good), beyond it (bad), and at the far end
 * of its range (worst).
 */
public interface ColorConfiguration {

	RGB getGoodColor();

	RGB getBadColor();

	RGB getWorstColor();
}
