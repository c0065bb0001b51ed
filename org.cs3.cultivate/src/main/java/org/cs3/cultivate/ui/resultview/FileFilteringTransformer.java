/*
 * Turns a query into its file-filtered form for FilteredResultViewModel.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.model.prolog.IPrologQuery;

public interface FileFilteringTransformer {

	IPrologQuery apply(IPrologQuery prologQuery);

}
