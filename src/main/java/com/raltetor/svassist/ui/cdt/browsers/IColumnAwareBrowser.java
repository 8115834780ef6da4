package com.raltetor.svassist.ui.cdt.browsers;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;

/**
 * An outline browser whose tree has columns that can be shown, hidden and moved.
 */
public interface IColumnAwareBrowser {

	void hideAllColumns();

	TreeViewer getViewer();

	void refresh();

	void changeView();

	void maintainExpansion();

	Tree getTree();

	void expandAll();

	void collapseAll();

	/**
	 * Remembers the block diagram shown beside a BD outline; other browsers ignore it.
	 */
	default void setBdNlvDiagramRef(long nlvDiagramRef) {
	}

	/**
	 * Clears a BD outline showing the given diagram; other browsers ignore it.
	 */
	default void clearBdOutline(long nlvDiagramRef) {
	}

	/**
	 * @return the block diagram shown beside a BD outline, 0 for none
	 */
	default long getBdNlvDiagramRef() {
		return 0;
	}

	void reOrderColumns();

	String getId();

	String getPrefrenceId();

	void showHideColumn(boolean show, String columnName);

	void changeColumnIndex(int index, String columnName);
}
