/*
 * Shows a term cloud for the Java element selected in another workbench part. createPartControl
 * builds a scrolled white composite with a wrapping row layout, adds the toolbar actions and
 * registers for selection events. When the selection lands in a different project, notify switches
 * to that project, starts its Cultivate nature if it is stopped, and resolves the element to an
 * id. For a new id it subscribes a freshly built query. handleChange then feeds the results to
 * termMaintainer and rebuilds the labels on the display thread. The active flag gates rebuilding:
 * it turns on after the first subscription and off in dispose.
 */
package org.cs3.cultivate.concepts.ui.termcloud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cs3.cultivate.concepts.actions.ShowFrequencyAction;
import org.cs3.cultivate.concepts.actions.ShowInverseDocumentFrequencyAction;
import org.cs3.cultivate.concepts.analysis.TermMeasurement;
import org.cs3.cultivate.concepts.analysis.TermQueryFactory;
import org.cs3.cultivate.concepts.prolog.query.TermMetricFrequency;
import org.cs3.cultivate.concepts.prolog.query.TermMetricQuery;
import org.cs3.cultivate.concepts.selectionfollowing.IJavaSelectionListener;
import org.cs3.cultivate.concepts.selectionfollowing.JavaSelectionProvider;
import org.cs3.cultivate.concepts.selectionfollowing.SelectionType;
import org.cs3.cultivate.core.repository.ConsumesRepositoryChanges;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.ResolveIdFromFullQualifiedName;
import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.nature.ICultivateNature;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class TermCloudViewPart extends ViewPart implements
		ConsumesRepositoryChanges, IJavaSelectionListener {

	public static final String ID_NAME_CLOUD = "org.cs3.cultivate.ui.cloudview.CloudViewPart";
	/**
	 * Handed to both toolbar actions and read by subscribeQueries to build each query, so the
	 * scope level set in notify shapes the next query.
	 */
	public TermQueryFactory factory = new TermQueryFactory();
	private TermMaintainer termMaintainer;

	/**
	 * Replaced on each subscribeQueries call by the query the factory builds for selectedId.
	 */
	private TermMetricQuery query = new TermMetricFrequency("0",
			TermMetricQuery.TermScopeLevel.TYPE);

	/**
	 * Id resolved for the selected element, compared in notify before resubscribing.
	 */
	public String selectedId;

	/**
	 * Project whose nature this view is subscribed to; stays null until a selection is handled and
	 * is replaced when the selection moves to another project.
	 */
	private IProject project;

	private ScrolledComposite scrolledComposite;

	private List<Action> toolbarActions = new ArrayList<Action>();

	private JavaSelectionProvider selectionHandler;

	private Composite composite;

	private boolean active;

	private ResolveIdFromFullQualifiedName resolver;

	public TermCloudViewPart() {
		super();
		termMaintainer = new TermMaintainer();
	}

	/**
	 * Returns without subscribing when the selection provider holds no valid selection.
	 */
	public void changeDiagram() {
		if (!selectionHandler.hasValidSelection()) {
			return;
		}
		subscribeQueries();
	}

	@Override
	public void setFocus() {

	}

	/**
	 * Both actions get this view and factory; they start enabled, with the frequency action
	 * checked.
	 */
	protected void createToolbar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars()
				.getToolBarManager();
		ShowFrequencyAction frequencyAction = new ShowFrequencyAction( this,
				factory);
		toolbarManager.add(frequencyAction);
		toolbarActions.add(frequencyAction);
		ShowInverseDocumentFrequencyAction inverseFrequencyAction = new ShowInverseDocumentFrequencyAction(
				this, factory);
		toolbarManager.add(inverseFrequencyAction);
		toolbarActions.add(inverseFrequencyAction);
		setToolBarActionsEnabling(true);
		frequencyAction.setChecked(true);

	}

	private void setToolBarActionsEnabling(boolean enabled) {
		Iterator<Action> it = toolbarActions.iterator();
		while (it.hasNext()) {
			Action action = it.next();
			action.setEnabled(enabled);
		}
	}

	/**
	 * unsubscribeAll runs before subscribe, so this view ends up subscribed only to the newly
	 * built query on that nature.
	 */
	protected void subscribeQueries() {
		query = factory.createQuery(selectedId);
		getCultivateNature(project).unsubscribeAll(this);
		getCultivateNature(project).subscribe(query, this);
	}

	/**
	 * Removes both this view and termMaintainer as subscribers of the given project's nature.
	 */
	private void unsubscribeQueries(IProject project) {
		getCultivateNature(project).unsubscribeAll(this);
		getCultivateNature(project).unsubscribeAll(termMaintainer);
	}

	/**
	 * Starts a stopped nature and blocks until its repository job ends, so the resolver and query
	 * in notify run after that job; an interruption is printed and rethrown unchecked.
	 */
	private void checkCultivateStatus(IProject resource) {
		if (!hasCultivateNature(resource)) {
			return;
		}
		if (!getCultivateNature(resource).isRunning()) {
			getCultivateNature(resource).start();
			try {
				getCultivateNature(project).getRepositoryJob().join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

	}

	public void handleOverallInvalidation() {

	}

	/**
	 * The maintainer is updated first so the rebuild reads the new terms. Results may arrive on a
	 * job's thread (a refresh), so the rebuild runs on the display thread.
	 */
	public void handleChange(IPrologQuery query) {
		termMaintainer.handleChange(query);
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			public void run() {
				updateTagCloud();
			}
		});
	}

	/**
	 * Runs on the display thread; after dispose active is false, so a rebuild queued earlier
	 * returns before touching the composite.
	 */
	private void updateTagCloud() {
		if (!active) {
			return;
		}
		// Old labels are disposed first, because the generator only adds new ones to composite.
		for (Control child : composite.getChildren()) {
			child.dispose();
		}

		List<TermMeasurement> list = termMaintainer.sortedTermNames();

		// The generator's constructor filters the sorted list before it is laid out.
		new TermCloudGenerator(list).generateTermCloud(composite);
		composite.update();
		composite.redraw();

		composite.layout();

		// Computing the size at the current client width makes the row layout wrap at the view's
		// width, so the minimum height covers every wrapped row and the view scrolls vertically
		// once those rows are taller than it.
		scrolledComposite.setMinSize(composite.computeSize(scrolledComposite.getClientArea().width, SWT.DEFAULT));
		scrolledComposite.update();
		scrolledComposite.redraw();

		scrolledComposite.layout();

	}

	public void refreshComplete() {

	}

	@Override
	public void dispose() {
		// project is still null if no selection was ever handled, in which case there is nothing
		// to unsubscribe.
		if (project != null) {
			unsubscribeQueries(project);
		}
		JavaSelectionProvider.getInstance(null).removeSelectionListener(this);
		active = false;
		termMaintainer.clear();
		super.dispose();
	}

	@Override
	public void createPartControl(Composite parent) {
		// The expand flags below let composite fill the viewport, while setMinSize decides when
		// scrollbars appear.
		scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setBackground(ColorConstants.white);

		scrolledComposite.setContent(composite);

		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinSize(composite.computeSize(300, 200));

		// justify spreads each row across the width, and center aligns labels of different font
		// heights vertically within a row.
		RowLayout rl = new RowLayout();
		rl.spacing = 10;
		rl.justify = true;
		rl.center = true;

		composite.setLayout(rl);
		createToolbar();
		selectionHandler = JavaSelectionProvider.getInstance(getViewSite()
				.getPage());
		selectionHandler.addSelectionListener(this);

	}

	private ICultivateNature getCultivateNature(IProject project) {
		return CultivateNatureUtil.getCultivateNature(project);
	}

	protected boolean hasCultivateNature(IProject project) {
		return CultivateNatureUtil.hasCultivateNature(project);
	}

	/**
	 * Ignores selections from this view, invalid selections, projects and elements outside nature
	 * projects, then handles a project switch before resolving the element.
	 */
	@Override
	public void notify(IWorkbenchPart part, SelectionType selectionType,
			IJavaElement currentSelectedJavaElement) {
		if (part == this) {
			return;
		}
		if (!selectionHandler.hasValidSelection()) {
			return;
		}
		if (currentSelectedJavaElement instanceof IProject) {
			return;
		}
		// Elements outside projects with the Cultivate nature (e.g. of libraries) are left alone.
		if (!hasCultivateNature(selectionHandler.getProject())) {
			return;
		}

		// The old project's subscriptions are removed before project is replaced, so its results
		// stop reaching this view.
		if (!selectionHandler.getProject().equals(project)) {
			if (project != null && hasCultivateNature(project)) {
				unsubscribeQueries(project);
			}
			project = selectionHandler.getProject();
		}
		checkCultivateStatus(project);
		IJavaElement elem = selectionHandler.getJavaElement();
		if (elem == null) {
			return;
		}

		// Set before resolving, so the query built in changeDiagram uses this element's scope.
		factory.setScopeLevel(elem);

		ResolveIdFromFullQualifiedName resolver = new ResolveIdFromFullQualifiedName(
				getCultivateNature(project));
		String resolvedId = resolver.retrieveIdForElement(elem);
		// A null id leaves the current cloud unchanged; active is set only after a subscription,
		// which lets updateTagCloud run.
		if (resolvedId != null && resolvedId != selectedId) {
			selectedId = resolvedId;
			changeDiagram();
			active = true;
		} else
			return;

	}
}
