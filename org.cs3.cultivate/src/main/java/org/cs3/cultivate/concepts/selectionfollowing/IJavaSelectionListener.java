/*
 * Callback that JavaSelectionProvider invokes with the part, selection kind and resolved Java
 * element.
 */
package org.cs3.cultivate.concepts.selectionfollowing;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.ui.IWorkbenchPart;

public interface IJavaSelectionListener {

	void notify(IWorkbenchPart part,
			SelectionType stype,
			IJavaElement elem);

}
