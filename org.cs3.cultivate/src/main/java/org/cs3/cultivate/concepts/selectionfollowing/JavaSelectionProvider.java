/*
 * Turns workbench post-selection events into a current Java element and passes it to registered
 * listeners. selectionChanged resolves the element from a structured selection, or from the active
 * editor at a text or mark offset. setJavaElement then records the element and whether its project
 * differs from the last one, and notifyListeners reports it. One shared instance comes from
 * getInstance, and only the first call's service is registered. dispose unregisters it from that
 * service.
 */
package org.cs3.cultivate.concepts.selectionfollowing;

import java.util.ArrayList;
import java.util.List;

import org.cs3.cultivate.concepts.ui.termcloud.Activator;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.ITypeRoot;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.text.IMarkSelection;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPart;

// follows structured, text and mark selections and reports the selected
// Java element to the registered listeners
public class JavaSelectionProvider implements ISelectionListener {

	/**
	 * Stays null until a selection resolves to an element, and hasValidSelection reports exactly
	 * that.
	 */
	private IJavaElement currentSelectedJavaElement = null;
	/**
	 * Notified in registration order, and a listener added twice is called twice.
	 */
	private List<IJavaSelectionListener> listeners = new ArrayList<IJavaSelectionListener>();
	private static JavaSelectionProvider instance = null;
	/**
	 * Set before the element is resolved, so it can describe a selection that produced no element.
	 */
	private SelectionType selectionType = SelectionType.none;

	public SelectionType getSelectionType() {
		return selectionType;
	}

	/**
	 * Null when the provider was built without a service, and dispose then returns false.
	 */
	private ISelectionService service;
	private IProject project = null;
	
	/**
	 * True only when the last new element came from a different project than the one before.
	 */
	private boolean projectChanged;
	private IWorkbenchPart oldPart;
	
	private JavaSelectionProvider(ISelectionService service) {
		// With no service nothing is registered, so this provider never receives selections.
		if (service == null) {
			return;
		}
		service.addPostSelectionListener(this);
		this.service = service;
	}

	/**
	 * The service argument matters only on the first call, and later calls return the existing
	 * instance unchanged.
	 */
	public static JavaSelectionProvider getInstance(ISelectionService service) {
		if (instance == null) {
			instance = new JavaSelectionProvider(service);
		}
		return instance;
	}

	public boolean hasValidSelection() {
		if (currentSelectedJavaElement == null) {
			return false;
		}
		return true;
	}

	public IJavaElement getJavaElement() {
		return currentSelectedJavaElement;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {

		if (selection == null) {
			return;
		}

		if(selection.isEmpty()) {
			return;
		}

		// The first selection after focus moves to another part only records that part and is
		// dropped. A second selection in the same part is then processed.
		if (part != oldPart) {
			oldPart = part;
			return;
		}

		
		// Text and mark offsets are resolved against the active editor, not against the part that
		// sent the selection.
		IEditorPart editorPart = Activator
				.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getActiveEditor();
		IJavaElement selectedJavaElement = null;

		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			selectedJavaElement = extractSelection(structuredSelection);
			selectionType = SelectionType.structured;

		} else if (selection instanceof ITextSelection) {
			ITextSelection textSelection = (ITextSelection) selection;
			selectedJavaElement = getElementAtOffset(textSelection.getOffset(),
					editorPart);
			selectionType = SelectionType.text;

		} else if (selection instanceof IMarkSelection) {
			IMarkSelection markSelection = (IMarkSelection) selection;
			selectedJavaElement = getElementAtOffset(markSelection.getOffset(),
					editorPart);
			selectionType = SelectionType.mark;

		}

		// An unresolved selection keeps the previous element and notifies no one.
		if (selectedJavaElement == null) {
			return;
		}

		// The state is updated before listeners run, so getProject and hasProjectChanged already
		// reflect this selection inside notify.
		setJavaElement(selectedJavaElement);

		notifyListeners(part);

	}

	private void setJavaElement(IJavaElement elem) {
		
		// Elements are compared by reference, and reselecting the same element clears
		// projectChanged while listeners are still notified.
		if(elem == currentSelectedJavaElement) {
			this.projectChanged = false;
			return;
		}
		currentSelectedJavaElement = elem;
		
		IProject selectedProject = getProject(elem);
		// An element without a resource yields a null project. For example, going from a project
		// element to a resourceless one counts as a change.
		if(this.project == selectedProject) {
			this.projectChanged = false;
			return;
		}
		this.project = selectedProject;
		this.projectChanged = true;
	}

	/**
	 * Returns the Java element at the offset in the editor's compilation unit or class file. It
	 * returns null when there is no editor, the input is not Java, or the model throws.
	 */
	private IJavaElement getElementAtOffset(int offset, IEditorPart editor) {

		if (editor == null) {
			return null;
		}

		ITypeRoot javaInput = getJavaInput(editor);
		if (javaInput == null) {
			return null;
		}

		try {
			return javaInput.getElementAt(offset);
		} catch (JavaModelException e) {
			return null;
		}
	}

	private void notifyListeners(IWorkbenchPart part) {
		for (IJavaSelectionListener listener : listeners) {
			listener.notify(part, selectionType, currentSelectedJavaElement);
		}

	}

	/**
	 * Only inputs that JavaUI maps to a type root are used, and any other input gives null.
	 */
	private ITypeRoot getJavaInput(IEditorPart part) {
		IEditorInput editorInput = part.getEditorInput();
		if (editorInput != null) {
			IJavaElement input = JavaUI.getEditorInputJavaElement(editorInput);
			if (input instanceof ITypeRoot) {
				return (ITypeRoot) input;
			}
		}
		return null;
	}

	/**
	 * Only the first element of a multi-selection counts. An empty selection gives null because
	 * its first element is null.
	 */
	public IJavaElement extractSelection(IStructuredSelection selection) {
		Object element = selection.getFirstElement();
		if (element instanceof IJavaElement) {
			return (IJavaElement) element;
		}
		if (!(element instanceof IAdaptable)) {
			return null;
		}
		IAdaptable adaptable = (IAdaptable) element;
		return adaptable.getAdapter(IJavaElement.class);
	}

	private IProject getProject(IJavaElement elem) {
		if (elem == null) {
			return null;
		}
		// Elements with no workspace resource have no project here.
		IResource resource = elem.getResource();
		if (resource == null) {
			return null;
		}
		
		return resource.getProject();
	}

	public IProject getProject() {
		return this.project;
	}

	public boolean hasProjectChanged() {
		return this.projectChanged;
	}

	public boolean dispose() {
		if(this.service == null) {
			return false;
		}
		this.service.removePostSelectionListener(this);
		return true;
	}
	
	public void addSelectionListener(IJavaSelectionListener listener) {
		listeners.add(listener);
	}
	
	public void removeSelectionListener(IJavaSelectionListener listener) {
		listeners.remove(listener);
	}
}
