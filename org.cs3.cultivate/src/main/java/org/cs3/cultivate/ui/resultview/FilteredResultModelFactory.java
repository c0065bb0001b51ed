/*
 * Builds a model limited to one file: a new ResultViewModel whose required queries pass through a
 * SingleFileFilteringTransformer for that file.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.nature.ICultivateNature;
import org.eclipse.core.resources.IFile;

public class FilteredResultModelFactory implements IResultModelFactory {

	private final IFile file;

	public FilteredResultModelFactory(IFile file) {
		this.file = file;

	}

	@Override
	public IResultModel create(ICultivateNature nature) {
		return new FilteredResultViewModel(new ResultViewModel(nature), new SingleFileFilteringTransformer(file));
	}

}
