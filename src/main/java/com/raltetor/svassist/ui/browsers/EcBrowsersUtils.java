package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPage;

/**
 * Helpers for the browser trees of the outline pages.
 *
 * The focused element is the tree element that matches the object selected in the
 * diagram; it is shown in bold until the focus moves or is cleared.
 */
public final class EcBrowsersUtils {

	private static final String TREE_MENU_KEY = EcBrowsersUtils.class.getName() + ".treeMenu";
	private static final String TOOLTIP_KEY = EcBrowsersUtils.class.getName() + ".toolTip";

	private static IEcElement focusedElement;
	private static TreeItem focusedItem;
	private static TreeViewer focusedViewer;

	private EcBrowsersUtils() {
	}

	/** Makes the element the focused one of the viewer: shown in bold and revealed. */
	public static void setFocusedElement(IEcElement element, TreeViewer viewer) {
		clearFocusedElement();
		if (element == null || viewer == null || viewer.getTree().isDisposed()) {
			return;
		}
		final TreeItem item = findItem(viewer.getTree().getItems(), element);
		if (item == null) {
			return;
		}
		focusedElement = element;
		focusedItem = item;
		focusedViewer = viewer;
		item.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DIALOG_FONT));
		viewer.getTree().showItem(item);
	}

	/** The focused element, or null. */
	public static IEcElement getFocusedElement() {
		return focusedElement;
	}

	/** Removes the focus mark from the focused element. */
	public static void clearFocusedElement() {
		if (focusedItem != null && !focusedItem.isDisposed()) {
			focusedItem.setFont(null);
		}
		focusedElement = null;
		focusedItem = null;
		focusedViewer = null;
	}

	/** Removes the focus mark when it belongs to the given viewer (or to a disposed one). */
	public static void removeFocus(TreeViewer viewer) {
		if (focusedViewer == null || focusedViewer == viewer || focusedViewer.getTree().isDisposed()) {
			clearFocusedElement();
		}
	}

	/**
	 * Walks the tree along the path of labels, from the top level down, expanding each
	 * item found. A label not found at a level is skipped.
	 *
	 * @param select when true, the item found is selected and shown
	 * @return the deepest item found, or null when no label of the path matched
	 */
	public static TreeItem getTreeItem(TreeViewer viewer, String[] path, boolean select) {
		if (viewer == null || path == null || viewer.getTree().isDisposed()) {
			return null;
		}
		final Tree tree = viewer.getTree();
		TreeItem found = null;
		TreeItem[] level = tree.getItems();
		for (String segment : path) {
			if (segment == null || segment.isBlank()) {
				continue;
			}
			final TreeItem item = findItemByLabel(level, segment.trim());
			if (item == null) {
				continue;
			}
			found = item;
			expandOneLevel(viewer, item);
			level = item.getItems();
		}
		if (found != null && select) {
			// set on the widget, so the viewer's listeners are not told again
			tree.setSelection(found);
			tree.showItem(found);
		}
		return found;
	}

	/** Expands the item by one level, creating its children. */
	public static void expandOneLevel(TreeViewer viewer, TreeItem item) {
		if (viewer == null || item == null || item.isDisposed()) {
			return;
		}
		final Object data = item.getData();
		if (data != null) {
			viewer.setExpandedState(data, true);
		} else {
			item.setExpanded(true);
		}
	}

	/**
	 * Adds Expand All and Collapse All buttons for the browser page with the given
	 * preference id to an outline tool bar.
	 */
	public static void addToolBarCommandsforOutlineBrowser(IToolBarManager toolBarManager, final String preferenceId) {
		if (toolBarManager == null) {
			return;
		}
		final String prefix = preferenceId != null ? preferenceId : EcBrowsersUtils.class.getName();
		final Action expandAll = new Action("Expand All") {
			@Override
			public void run() {
				final IColumnAwareBrowser browser = findBrowser(preferenceId);
				if (browser != null) {
					browser.expandAll();
				}
			}
		};
		expandAll.setId(prefix + ".expandAll");
		expandAll.setToolTipText("Expand All");
		final Action collapseAll = new Action("Collapse All") {
			@Override
			public void run() {
				final IColumnAwareBrowser browser = findBrowser(preferenceId);
				if (browser != null) {
					browser.collapseAll();
				}
			}
		};
		collapseAll.setId(prefix + ".collapseAll");
		collapseAll.setToolTipText("Collapse All");
		if (PlatformUI.isWorkbenchRunning()) {
			final ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
			collapseAll.setImageDescriptor(images.getImageDescriptor(ISharedImages.IMG_ELCL_COLLAPSEALL));
		}
		if (toolBarManager.find(expandAll.getId()) == null) {
			toolBarManager.add(expandAll);
		}
		if (toolBarManager.find(collapseAll.getId()) == null) {
			toolBarManager.add(collapseAll);
		}
		toolBarManager.update(false);
	}

	/**
	 * Shows the header menu on a right click in the column headers of the tree, and
	 * the tree's own menu elsewhere.
	 */
	public static void addHeaderMenu(final Tree tree, final Menu headerMenu) {
		if (tree == null || headerMenu == null) {
			return;
		}
		tree.addListener(SWT.MenuDetect, new Listener() {
			@Override
			public void handleEvent(Event event) {
				final Point point = tree.getDisplay().map(null, tree, new Point(event.x, event.y));
				final Rectangle area = tree.getClientArea();
				final boolean inHeader = tree.getHeaderVisible() && area.y <= point.y
						&& point.y < area.y + tree.getHeaderHeight();
				final Menu current = tree.getMenu();
				if (inHeader) {
					if (current != headerMenu) {
						tree.setData(TREE_MENU_KEY, current);
						tree.setMenu(headerMenu);
					}
				} else if (current == headerMenu) {
					tree.setMenu((Menu) tree.getData(TREE_MENU_KEY));
				}
			}
		});
		tree.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (!headerMenu.isDisposed()) {
					headerMenu.dispose();
				}
			}
		});
	}

	/** Shows the full text of the cell under the mouse pointer as the tree's tool tip. */
	public static void addToolTip(final Tree tree) {
		if (tree == null || tree.getData(TOOLTIP_KEY) != null) {
			return;
		}
		tree.setData(TOOLTIP_KEY, Boolean.TRUE);
		final Listener listener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				String text = null;
				if (event.type != SWT.MouseExit) {
					text = getCellText(tree, new Point(event.x, event.y));
				}
				final String old = tree.getToolTipText();
				if (text == null ? old != null : !text.equals(old)) {
					tree.setToolTipText(text);
				}
			}
		};
		tree.addListener(SWT.MouseMove, listener);
		tree.addListener(SWT.MouseHover, listener);
		tree.addListener(SWT.MouseExit, listener);
	}

	private static String getCellText(Tree tree, Point point) {
		final TreeItem item = tree.getItem(point);
		if (item == null) {
			return null;
		}
		final int columns = Math.max(1, tree.getColumnCount());
		for (int i = 0; i < columns; i++) {
			if (item.getBounds(i).contains(point)) {
				final String text = item.getText(i);
				return text == null || text.isEmpty() ? null : text;
			}
		}
		return null;
	}

	private static IColumnAwareBrowser findBrowser(String preferenceId) {
		final IPage page = EcEclipseUiUtils.getActiveContentPage();
		if (!(page instanceof IColumnAwareBrowser)) {
			return null;
		}
		final IColumnAwareBrowser browser = (IColumnAwareBrowser) page;
		if (preferenceId != null && browser.getPrefrenceId() != null && !preferenceId.equals(browser.getPrefrenceId())) {
			return null;
		}
		return browser;
	}

	private static TreeItem findItem(TreeItem[] items, Object element) {
		for (TreeItem item : items) {
			if (element.equals(item.getData())) {
				return item;
			}
			final TreeItem child = findItem(item.getItems(), element);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private static TreeItem findItemByLabel(TreeItem[] items, String label) {
		for (TreeItem item : items) {
			if (label.equals(item.getText())) {
				return item;
			}
		}
		for (TreeItem item : items) {
			final Object data = item.getData();
			if (data instanceof ICElement && label.equals(((ICElement) data).getElementName())) {
				return item;
			}
		}
		return null;
	}
}
