/*
 * Passed to configurations' toolbar actions; tells the view its content page is showing.
 */
package org.cs3.cultivate.diagrams.ui;

public interface IRefreshDiagram {

	void contentPageBecameVisible();
}
