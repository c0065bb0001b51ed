/*
 * Eclipse view that shows a diagram of the current cultivate project, with a view menu of
 * configurations built by subclasses and a legend toggle. When every query the current
 * configuration requires has reported a change, the inherited subscriber calls triggerUpdate,
 * which schedules UpdateDiagramJob. The job waits for the repository job, then through the display
 * executor builds a fresh Diagram, lets the configuration install its factories, and gives it to
 * the viewer. Selecting a configuration or a nature change cancels the job, reinitialises the
 * configuration for the project, rebuilds the toolbar and drops the query subscriptions.
 */
package org.cs3.cultivate.diagrams.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.ui.util.DisplaySyncExecutor;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract  class DiagramViewPart extends QuerySubscribingViewPart {
	
	/**
	 * Index of the configuration selected at startup and checked in the menu, so
	 * buildConfigurations must return at least one entry.
	 */
	private static final int DEFAULT_CONFIGURATION = 0;

	public static final String ID = "org.cs3.cultivate.view.diagram";

	public class UpdateDiagramJob extends Job {

		/**
		 * The diagram and viewer work below is handed to this executor instead of running on the
		 * job's worker thread.
		 */
		private final Executor displayThreadExecutor = new DisplaySyncExecutor();

		public UpdateDiagramJob() {
			super("updating cultivate diagram");
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			try {

				try {
					// Waits for the repository job so the configuration reads the updated
					// repository; an interrupt is rethrown unchecked and handled by the outer
					// catch.
					getCultivateNature().getRepositoryJob().join();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					throw new RuntimeException(e1);
				}

				displayThreadExecutor.execute(new Runnable() {

					@Override
					public void run() {
						diagram = new Diagram(currentConfiguration,
								getCultivateNature());
						// Factories go in before create, which calls them for every element and
						// connection.
						currentConfiguration.configureFactories(diagram);
						// The legend flag is read by create, so it is set first.
						diagram.toggleLegendDisplay(legendAction.isChecked());
						diagram.create();
						viewer.setInput(diagram);
						setPartName(getViewPrefix() + currentConfiguration.getName());
					}
				});

				return Status.OK_STATUS;
			} catch (RuntimeException e) {
				String message = "failed to update diagram";
				// Shows the message on the default page and returns an error status to the job
				// framework.
				activateDefaultPage(message + ": " + e.getMessage());
				return new Status(IStatus.ERROR, "org.cs3.cultivate.ui", 0,
						message, e);
			}
		}
	}

	private final IDiagramConfiguration[] configurations;

	private IDiagramConfiguration currentConfiguration;

	/**
	 * Checked in the constructor; its state is copied into each new diagram by the update job.
	 */
	private final ShowLegendAction legendAction = new ShowLegendAction(this);

	/**
	 * One action per configuration, kept so enableActions can switch them together.
	 */
	private final List<SelectDiagramConfigurationAction> menuActions = new ArrayList<SelectDiagramConfigurationAction>();

	private DiagramContentViewer viewer;

	private UpdateDiagramJob updateJob;

	private Diagram diagram;

	public DiagramViewPart() {
		this(NO_DETAIL_REQUIRED);
	}

	/**
	 * buildConfigurations runs inside this constructor, before the subclass's own field
	 * initialisers, so implementations must not rely on the subclass's instance fields.
	 */
	public DiagramViewPart(int requiredJavaElementDetail) {
		super(requiredJavaElementDetail);
		legendAction.setChecked(true);
		configurations = buildConfigurations();
		currentConfiguration = configurations[DEFAULT_CONFIGURATION];
	}

	protected String getViewPrefix() {
		return "Analysis Diagram - ";
	}

	protected void showLegend(boolean visible) {
		legendAction.setChecked(visible);
	}

	protected abstract IDiagramConfiguration[] buildConfigurations() ;

	@Override
	protected Control doCreatePartControl(final Composite top) {
		createDiagramViewer(top);
		createUpdateJob();
		createMenu();
		createToolbar();

		return viewer.getControl();
	}

	private void createDiagramViewer(final Composite top) {
		viewer = new DiagramContentViewer(top);
		viewer.setContentProvider(new DiagramContentProvider());
	}

	private void createUpdateJob() {
		updateJob = new UpdateDiagramJob();
		updateJob.setPriority(Job.SHORT);
	}

	/**
	 * Menu entries follow the configurations order, then a separator and the legend toggle.
	 */
	private void createMenu() {
		IMenuManager menuManager = getViewSite().getActionBars()
				.getMenuManager();
		for (int i = 0; i < configurations.length; i++) {
			SelectDiagramConfigurationAction action = new SelectDiagramConfigurationAction(
					this, configurations[i]);
			menuActions.add(action);

			if (i == DEFAULT_CONFIGURATION) {
				action.setChecked(true);
			}

			menuManager.add(action);
		}
		menuManager.add(new Separator());
		menuManager.add(legendAction);
	}

	private void createToolbar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars()
				.getToolBarManager();
		// Clears all toolbar items; recreateToolbar then adds the current configuration's actions.
		toolbarManager.removeAll();
	}

	private void recreateToolbar() {
		createToolbar();
		IToolBarManager toolbarManager = getViewSite().getActionBars()
				.getToolBarManager();
		currentConfiguration.contributeActions(toolbarManager, this);
		toolbarManager.update(true);
	}

	/**
	 * The order matters: natureChanged reinitialises the new configuration and drops all
	 * subscriptions, then focusedElementChanged(null) subscribes that configuration's queries
	 * without changing its focused element.
	 */
	public void selectDiagramConfiguration(IDiagramConfiguration configuration) {
		this.currentConfiguration = configuration;
		natureChanged();
		focusedElementChanged(null);
	}

	@Override
	protected void subscribeQueries() {
		for (IPrologQuery query : currentConfiguration.allRequiredQueries()) {
			querySetSubscriber.subscribe(query, getCultivateNature());
		}
	}

	@Override
	protected void triggerUpdate() {
		// Called by the subscriber once every subscribed query has reported a change.
		updateJob.schedule();
	}

	@Override
	protected void natureChanged() {
		// Cancels a pending run so no diagram is built from the previous configuration or project.
		updateJob.cancel();
		currentConfiguration.init(project);
		recreateToolbar();
		super.natureChanged();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	protected void enableActions(boolean hasNature) {
		for (SelectDiagramConfigurationAction action : menuActions) {
			action.setEnabled(hasNature);
		}
		legendAction.setEnabled(hasNature);
	}

	@Override
	protected void focusedElementChanged(IJavaElement focusedElement) {
		// A null element, as passed by selectDiagramConfiguration, leaves the configuration's
		// focus as it was, but the inherited call still resubscribes.
		if (focusedElement != null) {
			currentConfiguration.setFocusedElement(focusedElement);
		}
		super.focusedElementChanged(focusedElement);
	}

}
