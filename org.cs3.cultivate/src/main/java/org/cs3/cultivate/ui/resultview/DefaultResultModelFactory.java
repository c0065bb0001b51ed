/*
 * Creates a new, unfiltered ResultViewModel for the given nature on every call.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.nature.ICultivateNature;

public class DefaultResultModelFactory implements IResultModelFactory {

	@Override
	public IResultModel create(ICultivateNature nature) {
		return new ResultViewModel(nature);
	}

}
