/*
 * Turns an Eclipse IPath into a string that can be placed in a Prolog term.
 */
package org.cs3.cultivate.model.prolog.util;

import org.eclipse.core.runtime.IPath;

public interface IPrologFilenameConverter {

	abstract String convert(IPath path);

}
