/*
 * Builds a result model per nature; LinkToEditor hands these to the view.
 */
package org.cs3.cultivate.ui.resultview;

import org.cs3.cultivate.nature.ICultivateNature;

public interface IResultModelFactory {
	IResultModel create(ICultivateNature nature);
}
