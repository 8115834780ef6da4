package com.raltetor.svassist.internal.ui.columns.providers;

import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Label provider of an outline browser: an element is labelled with its name, without an icon.
 * It keeps the browser's columns; the header menu shows a check item per column.
 */
@SuppressWarnings("restriction")
public class EcColumnAwareLabelProvider extends CUILabelProvider {

	/**
	 * A column of the browser, shown or hidden, at a position.
	 */
	public static class Column {
		private final String prefId;
		private final String name;

		Column(String prefId, String name) {
			this.prefId = prefId;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isShown() {
			return EcUiPreferences.isColumnShown(prefId, name);
		}

		public void setShown(boolean shown) {
			EcUiPreferences.setColumnShown(prefId, name, shown);
		}

		public int getIndex() {
			return EcUiPreferences.getColumnIndex(prefId, name);
		}

		public void setIndex(int index) {
			EcUiPreferences.setColumnIndex(prefId, name, index);
		}
	}

	private final String prefId;
	private final TreeViewer viewer;
	private final Menu headerMenu;
	private final List<Column> columns = new ArrayList<Column>();

	/**
	 * @param prefId the preference id of the browser
	 * @param viewer the tree viewer of the browser
	 * @param headerMenu the menu of the tree header, may be null
	 * @param columnNames the names of the columns, or null for the browser's registered columns
	 */
	public EcColumnAwareLabelProvider(String prefId, TreeViewer viewer, Menu headerMenu, String[] columnNames) {
		this.prefId = prefId;
		this.viewer = viewer;
		this.headerMenu = headerMenu;
		String[] names = columnNames != null ? columnNames : EcUiPreferences.getColumns(prefId);
		for (String name : names)
			columns.add(new Column(prefId, name));
		reOrderColumns();
		fillHeaderMenu();
	}

	@Override
	public String getText(Object element) {
		Object node = element;
		if (node instanceof EcElementWrraper && ((EcElementWrraper) node).getObject() != null)
			node = ((EcElementWrraper) node).getObject();
		return super.getText(node);
	}

	/**
	 * @return the column with the given name; a name not known yet adds a column
	 */
	public Column getColumn(String name) {
		for (Column column : columns) {
			if (column.getName().equals(name))
				return column;
		}
		Column column = new Column(prefId, name);
		columns.add(column);
		return column;
	}

	/**
	 * @return the columns in their order
	 */
	public List<Column> getColumns() {
		return new ArrayList<Column>(columns);
	}

	public void hideAllColumns() {
		for (Column column : columns)
			column.setShown(false);
		refreshViewer();
	}

	/**
	 * Puts the columns in the order of their indexes.
	 */
	public void reOrderColumns() {
		columns.sort(Comparator.comparingInt(Column::getIndex));
	}

	@Override
	public void dispose() {
		if (headerMenu != null && !headerMenu.isDisposed())
			headerMenu.dispose();
		super.dispose();
	}

	private void fillHeaderMenu() {
		if (headerMenu == null || headerMenu.isDisposed())
			return;
		headerMenu.addListener(SWT.Show, event -> {
			for (MenuItem item : headerMenu.getItems())
				item.dispose();
			for (Column column : columns) {
				MenuItem item = new MenuItem(headerMenu, SWT.CHECK);
				item.setText(column.getName());
				item.setSelection(column.isShown());
				item.addListener(SWT.Selection, e -> {
					column.setShown(item.getSelection());
					refreshViewer();
				});
			}
		});
	}

	private void refreshViewer() {
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed())
			viewer.refresh();
	}
}
