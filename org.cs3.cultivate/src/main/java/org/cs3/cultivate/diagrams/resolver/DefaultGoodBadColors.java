package org.cs3.cultivate.diagrams.resolver;

import org.eclipse.swt.graphics.RGB;

/**
 * Light green, light red and red, the good and bad ones as in the RC Martin square.
 */
public class DefaultGoodBadColors implements ColorConfiguration {

	public RGB getGoodColor() {
		return new RGB(220, 255, 200);
	}

	public RGB getBadColor() {
		return new RGB(255, 200, 210);
	}

	public RGB getWorstColor() {
		return new RGB(255, 110, 110);
	}
}
