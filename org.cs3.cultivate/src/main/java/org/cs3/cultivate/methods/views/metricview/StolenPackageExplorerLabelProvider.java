package org.cs3.cultivate.methods.views.metricview;

import org.eclipse.jdt.internal.ui.packageview.PackageExplorerLabelProvider;

/**
 * The Package Explorer's icons and labels of Java elements.
 */
public class StolenPackageExplorerLabelProvider extends PackageExplorerLabelProvider {

	public StolenPackageExplorerLabelProvider(StolenPackageExplorerContentProvider contentProvider) {
		super(contentProvider);
	}
}
