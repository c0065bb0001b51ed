/*
 * Content provider that hands each new viewer input to DiagramContentViewer.setDiagram; both casts
 * require that viewer type and a Diagram or null input.
 */
package org.cs3.cultivate.diagrams.ui;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DiagramContentProvider implements IContentProvider {

	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		((DiagramContentViewer) viewer).setDiagram((Diagram) newInput);
	}
}
