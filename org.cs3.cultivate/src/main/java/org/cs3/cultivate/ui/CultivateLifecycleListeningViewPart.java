/*
 * A base Eclipse view that follows the Java element selected in the workbench and the lifecycle of
 * that project's Cultivate nature. It shows either the subclass's control or a message label
 * inside a PageBook. Selections pass through selectionChanged to setProjectAndFocusedElement,
 * which moves the lifecycle listener to the new project, calls the subclass hooks and then
 * refreshView. refreshView chooses the page, but while the view is hidden it only records that a
 * refresh is pending, and partVisible carries it out later. A workspace listener re-reads the
 * nature when the current project's description changes.
 */
package org.cs3.cultivate.ui;

import java.util.concurrent.Executor;

import org.cs3.cultivate.nature.CultivateNatureUtil;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.ILifecycleListener;
import org.cs3.cultivate.ui.util.DisplaySyncExecutor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.ViewPart;

public abstract class CultivateLifecycleListeningViewPart extends ViewPart
		implements ISelectionListener, IPartListener2, ILifecycleListener {

	/**
	 * constant for required no detail
	 */
	protected static int NO_DETAIL_REQUIRED = IJavaElement.JAVA_MODEL;

	/**
	 * message when no cultivate project is selected in a dependant view the
	 * main message, we'll show
	 */
	private final static String NO_CULTIVATE_PROJECT_SELECTED = "Select a Cultivate project or convert your project into a Cultivate project (Requires assigning a factbase)";

	/**
	 * this message is used to inform about the selectionstate, that your view
	 * depends on. e.g. for a view which only depends on cultivate selections
	 * within the PackageExplorer.
	 */
	private static final String SELECTION_IS_NOT_DETAILED_ENOUGH = "This view requires a more detailed selection.";

	/**
	 * activateDefaultPage and activateContentPage hand their widget work to this executor rather
	 * than touching the PageBook directly.
	 */
	private final Executor displayExecutor = new DisplaySyncExecutor();

	private Control normalControl;

	private Label disabledControl;

	private PageBook pageBook;

	private boolean visible;

	/**
	 * Set when refreshView is skipped because the view is hidden; setVisible uses it to decide
	 * whether to refresh on becoming visible.
	 */
	private boolean viewChangedWhileInvisible;

	/**
	 * An IJavaElement type constant that a selection must reach. With NO_DETAIL_REQUIRED
	 * (JAVA_MODEL), any Java element qualifies.
	 */
	private int requiredJavaElementSelectionDetail;

	protected IProject project;

	private IJavaElement focusedElement;

	private final IResourceChangeListener resourceListener = new IResourceChangeListener() {

		private boolean isDescriptionUpdate(IResourceDelta delta) {
			// The DESCRIPTION bit marks a change to the project description, which is where a
			// project's natures are recorded.
			if ((delta.getFlags() & IResourceDelta.DESCRIPTION) == IResourceDelta.DESCRIPTION)
				return true;
			return false;
		}

		@Override
		public void resourceChanged(IResourceChangeEvent event) {
			if (getProject() == null)
				return;
			IResourceDelta rootDelta = event.getDelta();
			// Only CHANGED root deltas with children can contain the selected project.
			if (rootDelta.getKind() != IResourceDelta.CHANGED)
				return;
			if (rootDelta.getAffectedChildren().length == 0) {
				return;
			}
			// Looked up by the project's full path. The result is null when this event did not
			// touch the selected project.
			IResourceDelta delta = rootDelta.findMember(getProject().getFullPath());
			if (delta == null)
				return;

			if (isDescriptionUpdate(delta)) {
				natureChanged();
				// The nature is read again and the lifecycle listener is attached to it; a removed
				// nature tells no listener, so the view is refreshed here.
				listenToLifecycle();
				refreshView();
			}

		}
	};

	public CultivateLifecycleListeningViewPart(int requiredJavaElementSelectionDetail) {
		this.requiredJavaElementSelectionDetail = requiredJavaElementSelectionDetail;
	}

	public CultivateLifecycleListeningViewPart() {
		this(NO_DETAIL_REQUIRED);
	}

	/**
	 * The PageBook is created first because both pages are its children. visible starts false, so
	 * the refreshView at the end only marks a pending refresh, and the real page is chosen when
	 * partVisible fires.
	 */
	public final void createPartControl(Composite parent) {

		pageBook = new PageBook(parent, SWT.NONE);

		createNoCultivateSelectedLabel();

		normalControl = doCreatePartControl(pageBook);

		// The label stays up until a visible refreshView picks a page.
		pageBook.showPage(disabledControl);

		visible = false;
		viewChangedWhileInvisible = false;

		registerPartListener();
		registerResourceListener();
		registerSelectionListener();

		// Reads the page's current selection, so the view starts on whatever is already selected
		// rather than waiting for the next selection event.
		initializeSelection();
		refreshView();
	}

	/**
	 * The text must not be null. The label text and the page switch are done together in one
	 * runnable.
	 */
	protected void activateDefaultPage(final String text) {
		assert text != null;
		displayExecutor.execute(new Runnable() {
			@Override
			public void run() {
				disabledControl.setText(text);
				pageBook.showPage(disabledControl);

			}
		});
	}

	/**
	 * contentPageBecameVisible runs every time refreshView chooses the content page, even if that
	 * page was already showing.
	 */
	protected void activateContentPage() {
		displayExecutor.execute(new Runnable() {
			@Override
			public void run() {
				pageBook.showPage(normalControl);
				contentPageBecameVisible();
			}
		});
	}

	private void createNoCultivateSelectedLabel() {
		disabledControl = new Label(pageBook, SWT.TOP | SWT.LEFT | SWT.WRAP);
		disabledControl.setText(NO_CULTIVATE_PROJECT_SELECTED);
	}

	private void deregisterPartListener() {
		getViewSite().getPage().removePartListener(this);
	}

	private void deregisterResourceListener() {
		getWorkspace().removeResourceChangeListener(resourceListener);
	}

	private void deregisterSelectionListener() {
		getViewSite().getPage().removeSelectionListener(this);
	}

	/**
	 * Reads the project field, so it must run before project is reassigned.
	 */
	private void stopListeningToLifecycle() {
		if (hasCultivateNature()) {
			getCultivateNature().removeLifecycleListener(this);
		}
	}

	public void detectorsChanged() {
		refreshView();
	}

	/**
	 * Undoes, before the superclass disposal, every registration made in createPartControl and
	 * listenToLifecycle.
	 */
	@Override
	public void dispose() {
		deregisterPartListener();
		stopListeningToLifecycle();
		deregisterSelectionListener();
		deregisterResourceListener();
		super.dispose();
	}

	protected abstract Control doCreatePartControl(Composite parent);

	protected abstract void contentPageBecameVisible();

	/**
	 * An empty hook, called after the project changes and after a description update, in each case
	 * before the lifecycle listener is attached.
	 */
	protected void natureChanged() {

	}

	protected IProject getProject() {
		return project;
	}

	private IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public boolean hasCultivateNature() {
		return CultivateNatureUtil.hasCultivateNature(project);
	}

	public ICultivateNature getCultivateNature() {
		return CultivateNatureUtil.getCultivateNature(project);
	}

	private void initializeSelection() {
		// initialize selectionstate
		selectionChanged(getViewSite().getPage().getActivePart(), getViewSite().getPage().getSelection());
	}

	private boolean isVisible() {
		return visible;
	}

	@Override
	public void partActivated(IWorkbenchPartReference partRef) {
		// ignore
	}

	/**
	 * Passes this view as the part; selectionChanged ignores that argument, so only the window's
	 * current selection matters.
	 */
	@Override
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		// update current selection to the relevant part.
		ISelectionService selectionService = getSite().getWorkbenchWindow()
				.getSelectionService();
		selectionChanged(getSite().getPart(), selectionService.getSelection());
	}

	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
		// ignore
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference partRef) {
		// ignore
	}

	@Override
	public void partHidden(IWorkbenchPartReference partRef) {
		// Part events for other parts are ignored. Only a real change of this view's visibility
		// updates the flag.
		if (this.equals(partRef.getPart(false)) && isVisible())
			setVisible(false);
	}

	@Override
	public void partInputChanged(IWorkbenchPartReference partRef) {
		// ignore
	}

	@Override
	public void partOpened(IWorkbenchPartReference partRef) {
		// update current selection to the relevant part.
		ISelectionService selectionService = getSite().getWorkbenchWindow()
				.getSelectionService();
		selectionChanged(getSite().getPart(), selectionService.getSelection());
	}

	@Override
	public void partVisible(IWorkbenchPartReference partRef) {
		if (this.equals(partRef.getPart(false)) && !isVisible())
			setVisible(true);
	}

	private void registerPartListener() {
		getViewSite().getPage().addPartListener(this);
	}

	private void registerResourceListener() {
		getWorkspace().addResourceChangeListener(resourceListener, IResourceChangeEvent.POST_CHANGE);
	}

	private void registerSelectionListener() {
		getViewSite().getPage().addSelectionListener(this);
	}

	/**
	 * Starts a stopped nature before listening to it, so selecting a Cultivate project puts its
	 * nature into the running state.
	 */
	private void listenToLifecycle() {
		if (!hasCultivateNature())
			return;
		if (!getCultivateNature().isRunning()) {
			getCultivateNature().start();
		}
		getCultivateNature().addLifecycleListener(this);
	}

	/**
	 * Only the first element of a structured selection is used. Selections that are not Java
	 * elements leave the view's state unchanged. For example, with TYPE required, a selected
	 * method yields its enclosing type through getAncestor, while a selected package yields null.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (!(selection instanceof IStructuredSelection))
			return;
		Object first = ((IStructuredSelection) selection).getFirstElement();
		if (!(first instanceof IJavaElement))
			return;
		IJavaElement element = (IJavaElement) first;

		IProject project = element.getJavaProject().getProject();
		IJavaElement focusedElement = null;
		if (element.getElementType() >= requiredJavaElementSelectionDetail) {
			focusedElement = element.getAncestor(requiredJavaElementSelectionDetail);
		}
		setProjectAndFocusedElement(project, focusedElement);
	}

	/**
	 * Both comparisons are by reference. A new project moves the lifecycle listener; the same
	 * project with a different element only updates the focus. An identical selection causes no
	 * refresh.
	 */
	private void setProjectAndFocusedElement(IProject newProject, IJavaElement newFocusedElement) {
		if (newProject != project) {
			stopListeningToLifecycle();
			project = newProject;
			natureChanged();
			listenToLifecycle();
			focusedElement = newFocusedElement;
			focusedElementChanged(focusedElement);
			refreshView();
		} else if (newFocusedElement != focusedElement) {
			focusedElement = newFocusedElement;
			focusedElementChanged(focusedElement);
			refreshView();
		}
	}

	protected void focusedElementChanged(IJavaElement focusedElement) {
	}

	protected void enableActions(boolean enabled) {

	}

	/**
	 * Refreshes only when the view becomes visible while a refresh is pending; hiding the view
	 * never refreshes it.
	 */
	private void setVisible(boolean visible) {
		this.visible = visible;
		if (viewChangedWhileInvisible && isVisible())
			refreshView();
	}

	@Override
	public void stateChanged() {
		refreshView();
	}

	/**
	 * The checks run in priority order: no nature, then a stopped nature (showing its state
	 * description), then no detailed-enough element, and only then the content page. Actions are
	 * enabled only while the nature is running.
	 */
	private final void refreshView() {
		if (!isVisible()) {
			viewChangedWhileInvisible = true;
			return;
		}
		enableActions(hasCultivateNature() && getCultivateNature().isRunning());
		if (!hasCultivateNature()) {
			activateDefaultPage(NO_CULTIVATE_PROJECT_SELECTED);
		} else if (!getCultivateNature().isRunning()) {
			activateDefaultPage(getCultivateNature().getStateDescription());
		} else if (focusedElement == null) {
			activateDefaultPage(SELECTION_IS_NOT_DETAILED_ENOUGH);
		} else {
			activateContentPage();
		}

		// Cleared only after a page has been chosen, so a hidden view keeps the flag until it is
		// shown.
		viewChangedWhileInvisible = false;
	}
}
