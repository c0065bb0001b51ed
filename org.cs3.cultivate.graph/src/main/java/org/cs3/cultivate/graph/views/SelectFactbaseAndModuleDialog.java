/*
 * Dialog that collects a factbase key, a module name and node and edge queries, pre-filling each
 * field from the plugin's dialog settings. Validation runs only in the custom OK button; when it
 * passes, okPressed stores the values and the combo histories back into the settings, then closes.
 * Callers read the results through the getters after open returns OK. Each field's last value is
 * stored under its key, and its history under that key plus the history suffix.
 */
package org.cs3.cultivate.graph.views;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cs3.jtransformer.util.JTUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user for a prolog interface/project to visualize, the module to
 * operate on and the predicate names for node and edge definition.
 */ 
public class SelectFactbaseAndModuleDialog extends TitleAreaDialog {

	/**
	 * Appended to a field key to name its stored history, e.g. "module-history".
	 */
	private static final String KEY_HISTORY_SUFFIX = "-history";

	/**
	 * Keys for the last value of each field; the factbase has no stored history.
	 */
	private static final String KEY_FACTBASE = "factbase";

	private static final String KEY_MODULE = "module";

	private static final String KEY_EDGE_QUERY = "edge";

	private static final String KEY_NODE_QUERY = "node";

	/**
	 * Editable combo whose drop-down offers earlier module names.
	 */
	private Combo moduleText;

	private final String factbaseLabelString = "Factbase";

	private final String moduleLabelString = "Module name";

	/**
	 * This and the other result fields are set only by saveInput, so they stay null until a valid
	 * OK.
	 */
	private String moduleName;

	private String prologInterfaceKey;

	private Combo factbaseCombo;

	private Combo nodePredicateText;

	private Combo edgePredicateText;

	private String nodePredicate;

	private String edgePredicate;

	public SelectFactbaseAndModuleDialog(Shell parentShell) {
		super(parentShell);

	}

	@Override
	public void create() {
		super.create();
		setTitle("Factbase and Module Selection");
		setMessage(
						"Choose a project and write the module name containing the graph node and edge facts. "
								+ "Additionally you can describe which node and edge predicates should be used. "
								+ "These must contain variables Node,Source,Target and both can have an optional Label variable",
						IMessageProvider.INFORMATION);
	}

	protected Control createDialogArea(Composite parent) {
		// Default queries are seeded first, so the node and edge combos below always get a stored
		// text.
		ensureDefaultSettings();
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		parent.setLayout(layout);

		// One GridData is shared by the three text combos; the factbase combo gets none.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		// project selection box
		createLabel(parent, factbaseLabelString);
		// Read-only, so the user can only pick a listed key, and isValidInput checks for a
		// selection.
		factbaseCombo = new Combo(parent, SWT.READ_ONLY);
		try {
			List<String> projectList = JTUtils
					.getPrologInterfaceKeysWithJTransformerSubscription();
			for (String factbase : projectList) {
				factbaseCombo.add(factbase);
			}
			String previousFactbase = getStoredValue(KEY_FACTBASE);
			// The earlier factbase is restored only if it is still listed; on a read-only combo
			// setText selects the matching item.
			if (previousFactbase != null && projectList.contains(previousFactbase)) {
				factbaseCombo.setText(previousFactbase);
			}
		} catch (CoreException e) {
			// Nothing to select
		}
		// module name
		createLabel(parent, moduleLabelString);
		moduleText = new Combo(parent, SWT.BORDER);
		moduleText.setLayoutData(gridData);
		moduleText.setItems(getStoredHistory(KEY_MODULE));
		String previousModule = getStoredValue(KEY_MODULE);
		// On first use no module is stored and the field starts empty.
		if (previousModule != null) {
			moduleText.setText(previousModule);
		}

		// node predicate name
		createLabel(parent, "Node predicate");
		nodePredicateText = new Combo(parent, SWT.BORDER);
		nodePredicateText.setItems(getStoredHistory(KEY_NODE_QUERY));
		nodePredicateText.setText(getStoredValue(KEY_NODE_QUERY));
		nodePredicateText.setLayoutData(gridData);

		// edge predicate name
		createLabel(parent, "Edge predicate");
		edgePredicateText = new Combo(parent, SWT.BORDER);
		edgePredicateText.setItems(getStoredHistory(KEY_EDGE_QUERY));
		edgePredicateText.setText(getStoredValue(KEY_EDGE_QUERY));
		edgePredicateText.setLayoutData(gridData);
		return parent;
	}

	private void ensureDefaultSettings() {
		IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
		// Defaults are written only when nothing is stored, so a user's earlier queries are kept.
		if(dialogSettings.get(KEY_NODE_QUERY)==null){
			dialogSettings.put(KEY_NODE_QUERY,"graph_node(Node)");
		}
		if(dialogSettings.get(KEY_EDGE_QUERY)==null){
			dialogSettings.put(KEY_EDGE_QUERY,"graph_edge(Source,Target)");
		}
		
	}

	private String getStoredValue(String key) {
		return Activator.getDefault().getDialogSettings().get(key);
	}

	private String[] getStoredHistory(String key) {
		// Falls back to an empty array, so setItems always receives an array.
		String[] history = Activator.getDefault().getDialogSettings().getArray(
				key + KEY_HISTORY_SUFFIX);
		if(history==null){
			return new String[0];
		}
		return history;
	}

	/**
	 * A null history stores only the value, as done for the factbase.
	 */
	private void setStoredValue(String key, String value, String[] history) {
		IDialogSettings dialogSettings = Activator.getDefault().getDialogSettings();
		dialogSettings.put(key, value);
		if(history!=null){
			dialogSettings.put(key + KEY_HISTORY_SUFFIX, history);
		}
	}

	private void createLabel(Composite parent, String labelText) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelText);
	}

	/**
	 * Builds a button bar with a validating OK button in place of the standard one; Cancel sets
	 * CANCEL and closes without saving.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 3;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = SWT.CENTER;
		parent.setLayoutData(gridData);
		createOkButton(parent, IDialogConstants.OK_ID, "Ok", true);
		Button cancelButton = createButton(parent, IDialogConstants.CANCEL_ID,
				"Cancel", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				setReturnCode(CANCEL);
				close();
			}
		});
	}

	// OK button that only closes the dialog when the input is valid
	protected Button createOkButton(Composite parent, int id, String label,
			boolean defaultButton) {
		((GridLayout) parent.getLayout()).numColumns++;
		// The bar's grid gained a column just above, so this button sits beside the others.
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setFont(JFaceResources.getDialogFont());
		button.setData(new Integer(id));
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Invalid input leaves the dialog open with an error message; only valid input
				// reaches okPressed and so saveInput.
				if (isValidInput()) {
					okPressed();
				}
			}
		});
		if (defaultButton) {
			Shell shell = parent.getShell();
			if (shell != null) {
				shell.setDefaultButton(button);
			}
		}
		setButtonLayoutData(button);
		return button;
	}

	/**
	 * Runs every check without stopping early, so the message shown is from the last failing
	 * check: an empty module and a bad edge query show the edge message. The query checks look
	 * only for substrings, so "foo(Node)" passes while "graph_edge(A,B)" fails for lacking Source
	 * and Target.
	 */
	private boolean isValidInput() {
		boolean valid = true;
		if (factbaseCombo.getSelectionIndex() == -1) {
			setErrorMessage("Please select a factbase");
			valid = false;
		}
		if (moduleText.getText().trim().length() == 0) {
			setErrorMessage("Please give a module name");
			valid = false;
		}
		if(nodePredicateText.getText().length()==0 || !nodePredicateText.getText().contains("Node")) {
			setErrorMessage("Node predicate defined is invalid");
			valid = false;
		}
		if(edgePredicateText.getText().length()==0 || !(edgePredicateText.getText().contains("Source") && edgePredicateText.getText().contains("Target"))  ) {
			setErrorMessage("Edge predicate defined is invalid");
			valid = false;
		}
		return valid;
	}

	protected boolean isResizable() {
		return true;
	}

	private void saveInput() {
		// The empty array only gives toArray its element type.
		String[] stringArray = new String[0];
		
		moduleName = moduleText.getText().trim();
		// A selection exists here because isValidInput has required one.
		prologInterfaceKey = factbaseCombo.getItem(factbaseCombo.getSelectionIndex());
		nodePredicate = nodePredicateText.getText().trim();
		edgePredicate = edgePredicateText.getText().trim();
		
		// The histories pass through sets, so a value already listed is not added twice, and the
		// stored order is not the order of entry.
		Set<String> nodeItems = new HashSet<String>(Arrays.asList(nodePredicateText.getItems()));
		Set<String> edgeItems = new HashSet<String>(Arrays.asList(edgePredicateText.getItems()));
		Set<String> moduleItems = new HashSet<String>(Arrays.asList(moduleText.getItems()));
		
		nodeItems.add(nodePredicate);
		edgeItems.add(edgePredicate);
		moduleItems.add(moduleName);
		setStoredValue(KEY_NODE_QUERY, nodePredicate, nodeItems.toArray(stringArray));
		setStoredValue(KEY_EDGE_QUERY, edgePredicate, edgeItems.toArray(stringArray));
		setStoredValue(KEY_MODULE, moduleName, moduleItems.toArray(stringArray));
		
		
		setStoredValue(KEY_FACTBASE, prologInterfaceKey, null);
	}

	@Override
	protected void okPressed() {
		// Saving comes before the superclass closes the dialog, while the widgets can still be
		// read.
		saveInput();
		super.okPressed();
	}

	/**
	 * Like the other getters, returns null unless the dialog was closed with a valid OK.
	 */
	public String getPrologInterfaceKey() {
		return prologInterfaceKey;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getNodePredicate() {
		return nodePredicate;
	}

	public String getEdgePredicate() {
		return edgePredicate;
	}
}
