/*
 * Callback that drops the result rows of one query; deprecated.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.model.prolog.IPrologQuery;

@Deprecated
public interface InvalidResultsRemover {
	public void removeResultsForQuery(IPrologQuery query);
}
