package org.cs3.cultivate.ui.resultview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.query.LocationQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.ui.CultivateLifecycleListeningViewPart;
import org.cs3.cultivate.ui.PreferenceExtension;
import org.cs3.cultivate.ui.QueryPreferences;
import org.cs3.cultivate.ui.util.JavaEditorOpenService;
import org.cs3.cultivate.ui.util.QueryByPrologTermComparator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

/**
 * The smell and metric results of the selected project, one row each. The view menu has a toggle
 * per available query, the toolbar the link with the editor; opening a row selects its element in
 * the Java editor.
 */
public class ResultViewPart extends CultivateLifecycleListeningViewPart {

	private static final String PREFERENCE_PREFIX = "resultview.";

	private static final String[] COLUMNS = { "Name", "Value", "Location", "Description" };

	private TableViewer viewer;

	private IResultModelFactory factory = new DefaultResultModelFactory();

	private IResultModel model;

	private ICultivateNature modelNature;

	/**
	 * The queries of the toggles in the view menu, sorted.
	 */
	private List<IPrologQuery> actionQueries;

	@Override
	protected Control doCreatePartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (String title : COLUMNS) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(title);
			column.setWidth(200);
		}
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new RowLabelProvider());
		viewer.addOpenListener(new IOpenListener() {
			@Override
			public void open(OpenEvent event) {
				ResultViewTableRow row = (ResultViewTableRow) ((IStructuredSelection) event
						.getSelection()).getFirstElement();
				new JavaEditorOpenService().open(LocationQuery.execute(row.getID(), modelNature));
			}
		});
		// Made last, as linking may show a model at once.
		getViewSite().getActionBars().getToolBarManager().add(new LinkToEditor(this));
		return table;
	}

	/**
	 * A model is made only for a new nature, so focus changes within the project keep the rows.
	 */
	@Override
	protected void contentPageBecameVisible() {
		if (model == null || modelNature != getCultivateNature()) {
			createModel();
		}
	}

	/**
	 * Shows the rows of a model of the given factory from now on.
	 */
	public void filter(IResultModelFactory factory) {
		if (factory == this.factory && model != null) {
			return;
		}
		this.factory = factory;
		if (hasCultivateNature() && getCultivateNature().isRunning()) {
			createModel();
		}
	}

	/**
	 * A replaced model is dropped from its nature at its first news. The model subscribes its
	 * lookup already while being made, so it is shown once directly.
	 */
	private void createModel() {
		final ICultivateNature nature = getCultivateNature();
		final IResultModel created = factory.create(nature);
		model = created;
		modelNature = nature;
		actionQueries = null;
		created.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (model != created) {
					o.deleteObserver(this);
					nature.unsubscribeAll((IResultModel) o);
					return;
				}
				PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						show(created);
					}
				});
			}
		});
		viewer.setInput(created.getResults());
		show(created);
	}

	private void show(IResultModel shown) {
		if (shown != model || viewer.getControl().isDisposed()) {
			return;
		}
		createQueryActions();
		viewer.refresh();
	}

	/**
	 * The toggles are made again only when the available queries change, as each new toggle
	 * enables its query in the model if the preferences say so.
	 */
	private void createQueryActions() {
		List<IPrologQuery> queries = new ArrayList<IPrologQuery>(model.getAllRequiredQueries());
		Collections.sort(queries, new QueryByPrologTermComparator());
		if (queries.equals(actionQueries)) {
			return;
		}
		actionQueries = queries;
		QueryPreferences preferences = PreferenceExtension.getCultivatePreferences(modelNature,
				PREFERENCE_PREFIX);
		IMenuManager menu = getViewSite().getActionBars().getMenuManager();
		menu.removeAll();
		for (IPrologQuery query : queries) {
			menu.add(new EnableSmellOrMetricAction(query, preferences, model));
		}
		getViewSite().getActionBars().updateActionBars();
	}

	@Override
	public void dispose() {
		model = null;
		super.dispose();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	private static class RowLabelProvider extends LabelProvider implements ITableLabelProvider,
			ITableColorProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			ResultViewTableRow row = (ResultViewTableRow) element;
			switch (columnIndex) {
			case 0:
				return row.getName();
			case 1:
				return row.getValue() == null ? "" : row.getValue().toString();
			case 2:
				return row.getLocation();
			default:
				return row.getHelptext();
			}
		}

		@Override
		public Color getForeground(Object element, int columnIndex) {
			return null;
		}

		@Override
		public Color getBackground(Object element, int columnIndex) {
			RGB background = ((ResultViewTableRow) element).getBGColor();
			return background == null ? null : new Color(background);
		}
	}
}
