package org.cs3.cultivate.model.prolog.util;

import java.io.File;

import org.eclipse.core.runtime.IPath;

public class PrologFilenameConverter implements IPrologFilenameConverter {

	/**
	 * Turns the given filename (IPath) into a string for use in a Prolog
	 * term. Every '/' is replaced by the separator char (see
	 * {@link #getSeparatorChar()}) and every backslash is escaped.
	 * <p>
	 * Override this if you need another encoding.
	 * </p>
	 * 
	 * @return The given filename, converted to a string that can go into a term.
	 */
	@Override
	public String convert(IPath filename) {
		// Separators are swapped before backslashes are escaped, so new ones get escaped too: with
		// '\' as separator, C:/a/b becomes C:\a\b, then C:\\a\\b.
		return replace(filename.toString().replace('/', getSeparatorChar()),
				'\\', "\\\\");
	}

	protected char getSeparatorChar() {
		return File.separatorChar;
	}

	/**
	 * Replaces every occurrence of one char with a string.
	 */
	private String replace(String string, char oldChar, String newChars) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == oldChar) {
				result.append(newChars);
			} else {
				result.append(string.charAt(i));
			}
		}
		return result.toString();
	}

}
