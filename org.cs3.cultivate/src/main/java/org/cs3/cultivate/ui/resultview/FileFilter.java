/*
 * Supplies the filter text that the file-filtered queries insert into their terms.
 */
package org.cs3.cultivate.ui.resultview;

public interface FileFilter {
	String createFilter();
}
