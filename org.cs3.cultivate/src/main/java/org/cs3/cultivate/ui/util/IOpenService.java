/*
 * Opens a given file section, reporting failure through OpeningFailedException.
 */
package org.cs3.cultivate.ui.util;

import org.cs3.cultivate.util.FileSection;

public interface IOpenService {
	void open(FileSection fileSection) throws OpeningFailedException;
}
