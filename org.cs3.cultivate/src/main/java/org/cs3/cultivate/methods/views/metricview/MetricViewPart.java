/*
 * Eclipse view showing the project's Java element tree with one column per selected metric.
 * Creating the control builds the tree, a first Java Element column and the two providers around a
 * model that has no nature. When the content page becomes visible, a nature-backed model replaces
 * it, the metric columns are rebuilt on the display thread, the label provider switches to the new
 * model, the project becomes the input and the view starts observing the model. Each model
 * notification then resets the input asynchronously, so every value is redrawn.
 */
package org.cs3.cultivate.methods.views.metricview;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.cs3.cultivate.ui.CultivateLifecycleListeningViewPart;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.ui.viewsupport.ProblemTreeViewer;
import org.eclipse.jface.viewers.TreeColumnViewerLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class MetricViewPart extends CultivateLifecycleListeningViewPart
		implements Observer {

	protected TreeViewer viewer;
	private MetricViewModel metricValues;
	private Tree tree;
	private MetricLabelProvider labelProvider;
	private IJavaProject javaProject;

	@Override
	public Control doCreatePartControl(Composite parent) {
		// This model has no nature and no metrics; contentPageBecameVisible replaces it.
		metricValues = new MetricViewModel();
		tree = new Tree(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		TreeColumn firstColumn = new TreeColumn(tree, SWT.LEFT);
		firstColumn.setText("Java Element");
		firstColumn.setWidth(200);
		viewer = new ProblemTreeViewer(tree);
		// As in the Package Explorer: the content provider looks up items from the threads of Java
		// model changes, which the element map allows.
		viewer.setUseHashlookup(true);
		MetricContentProvider contentProvider = new MetricContentProvider();
		viewer.setContentProvider(contentProvider);
		labelProvider = new MetricLabelProvider(contentProvider, metricValues);
		viewer.setLabelProvider(labelProvider);
		return tree;
	}

	private void createColumns() {
		Tree tree = viewer.getTree();
		TreeColumn[] currentColumns = tree.getColumns();
		List<String> metricNames = metricValues.getMetricNames();
		// Column i shows metric i - 1, because column 0 is the Java Element column; this matches
		// MetricLabelProvider's columnIndex - 1.
		for (int i = 1; i <= metricNames.size(); ++i) {
			String metricName = metricNames.get(i - 1);
			TreeViewerColumn viewerColumn;
			TreeColumn column;
			// Existing columns after the first are relabelled and reused instead of recreated, so
			// showing the page again does not duplicate them.
			if (i < currentColumns.length) { // column exists
				viewerColumn = new TreeViewerColumn(viewer, currentColumns[i]);
				column = viewerColumn.getColumn();
			} else { // create new column
				viewerColumn = new TreeViewerColumn(viewer, SWT.NONE);
				column = viewerColumn.getColumn();
				column.setResizable(true);
				column.setMoveable(true);
			}
			viewerColumn.setLabelProvider(new TreeColumnViewerLabelProvider(
					labelProvider));
			column.setText(metricName);
			column.setWidth(150);
		}
		// Columns left from a longer earlier list are disposed; for example, 7 columns with 5
		// metrics dispose only column 6.
		if (currentColumns.length > metricNames.size() + 1) {
			for (int i = metricNames.size() + 1; i < currentColumns.length; i++) {
				currentColumns[i].dispose();
			}
		}
		viewer.refresh();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public String getColumnHeader(int columnIndex) {
		return tree.getColumn(columnIndex).getText();
	}

	@Override
	protected void contentPageBecameVisible() {
		metricValues = new MetricViewModel(getCultivateNature());
		// syncExec waits until the columns exist, so the input set afterwards is drawn with them.
		getSite().getShell().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				createColumns();
			}
		});
		labelProvider.setModel(metricValues);
		javaProject = JavaCore.create(getCultivateNature().getProject());
		viewer.setInput(javaProject);
		// Observing starts only after the input is set, so every later model notification resets a
		// tree that already has its input.
		metricValues.addObserver(this);
	}

	/**
	 * Any model change resets the input, which rebuilds the whole tree. Changes come from the
	 * repository's threads, so the tree is rebuilt on the display thread.
	 */
	@Override
	public void update(Observable o, Object arg) {
		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// The view may have closed before the queued runnable runs, so a disposed tree is
				// left alone.
				if (!tree.isDisposed()) {
					viewer.setInput(javaProject);
				}
			}
		});
	}
}
