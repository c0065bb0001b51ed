/*
 * Reuses the Package Explorer's tree content as it is, adding no behaviour of its own.
 */
package org.cs3.cultivate.methods.views.metricview;

import org.eclipse.jdt.internal.ui.packageview.PackageExplorerContentProvider;

/**
 * The Package Explorer's tree content.
 */
public class StolenPackageExplorerContentProvider extends PackageExplorerContentProvider {

	/**
	 * Whether members appear is chosen once here and handed to the parent unchanged.
	 */
	public StolenPackageExplorerContentProvider(boolean provideMembers) {
		super(provideMembers);
	}
}
