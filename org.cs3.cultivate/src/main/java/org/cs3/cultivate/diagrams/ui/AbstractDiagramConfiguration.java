/*
 * Base for diagram configurations: init binds the configuration to the cultivate nature of the
 * given project, and the background and focused-element hooks do nothing, so subclasses override
 * only what they need.
 */
package org.cs3.cultivate.diagrams.ui;

import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.nature.ICultivateNature;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;

public abstract class AbstractDiagramConfiguration implements
		IDiagramConfiguration {

	private ICultivateNature nature;

	@Override
	public void init(IProject input) {
		setInput(input);

	}

	public ICultivateNature nature() {
		return nature;
	}

	/**
	 * The asserts run only when the JVM enables assertions; otherwise nature takes whatever the
	 * lookup returns.
	 */
	private void setInput(IProject input) throws DiagramCreatingException {
		assert input != null;
		assert CultivateNatureUtil.hasCultivateNature(input);
		assert CultivateNatureUtil.getCultivateNature(input).isRunning();
		nature = CultivateNatureUtil.getCultivateNature(input);
	}

	@Override
	public void contributeBackground(Diagram diagram) {		
	}


	@Override
	public void setFocusedElement(IJavaElement focusedElement) {
	}
	
}
