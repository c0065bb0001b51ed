package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.metrics.MetricQuery;
import org.cs3.cultivate.model.prolog.query.smells.SmellQuery;
import org.eclipse.core.resources.IFile;

/**
 * Restricts metric and smell queries to the elements located in one file; other queries stay as
 * they are.
 */
public class SingleFileFilteringTransformer implements FileFilteringTransformer, FileFilter {

	private final IFile file;

	public SingleFileFilteringTransformer(IFile file) {
		this.file = file;
	}

	@Override
	public IPrologQuery apply(IPrologQuery query) {
		if (query instanceof MetricQuery) {
			return new FileFilteredMetricQuery((MetricQuery) query, this);
		}
		if (query instanceof SmellQuery) {
			return new FileFilteredSmellQuery((SmellQuery) query, this);
		}
		return query;
	}

	/**
	 * The workspace path of the file as a quoted atom, e.g. '/Project/src/a/b/C.java'.
	 */
	@Override
	public String createFilter() {
		return "'" + file.getFullPath().toString() + "'";
	}
}
