/*
 * Tree content provider for the metric view. Every ITreeContentProvider call (elements, children,
 * parent, hasChildren, input changes and disposal) is forwarded to one
 * StolenPackageExplorerContentProvider built with the argument true, so the tree mirrors that
 * provider's Java element structure. The inherited project lookup is overridden to return every
 * project of the Java model. MetricLabelProvider reads the package-visible delegate field, so both
 * providers work on the same instance.
 */
package org.cs3.cultivate.methods.views.metricview;

import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.packageview.PackageFragmentRootContainer;
import org.eclipse.jdt.ui.StandardJavaElementContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class MetricContentProvider extends
		StandardJavaElementContentProvider implements ITreeContentProvider {

	/**
	 * the tree content is delegated to this provider
	 */
	StolenPackageExplorerContentProvider javaElementProvider = new StolenPackageExplorerContentProvider(
			true);

	public Object[] getChildren(Object parentElement) {
		return javaElementProvider.getChildren(parentElement);
	}

	@Override
	protected Object[] getJavaProjects(IJavaModel jm) throws JavaModelException {
		return jm.getJavaProjects();
	}

	private Object[] getContainerPackageFragmentRoots(
			PackageFragmentRootContainer container) {
		return container.getChildren();
	}

	public Object getParent(Object element) {
		return javaElementProvider.getParent(element);
	}

	public boolean hasChildren(Object element) {
		return javaElementProvider.hasChildren(element);
	}

	public Object[] getElements(Object inputElement) {
		return javaElementProvider.getElements(inputElement);
	}

	public void dispose() {
		javaElementProvider.dispose();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		javaElementProvider.inputChanged(viewer, oldInput, newInput);
	}

}
