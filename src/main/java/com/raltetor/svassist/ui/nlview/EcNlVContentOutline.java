package com.raltetor.svassist.ui.nlview;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.internal.ui.labels.ProblemLabelProvider;
import com.raltetor.svassist.internal.ui.columns.providers.EcColumnAwareLabelProvider;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserFilter;
import com.raltetor.svassist.ui.EcDrawClones;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;
import com.raltetor.svassist.ui.cdt.browsers.CustomizeViewPreferenceNode;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;
import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.editor.CContentOutlinerProvider;
import org.eclipse.cdt.internal.ui.util.ProblemTreeViewer;
import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.cdt.internal.ui.viewsupport.DecoratingCLabelProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * A plugin-specific content outline page.
 */
@SuppressWarnings("restriction")
public class EcNlVContentOutline extends ContentOutlinePage implements IColumnAwareBrowser,
EcDrawClones {

	private static final String[] lookupStrings;
	public static final String ID;

	static {
		final String[] strings = new String[14];
		int count = 0;
		String encoded = "zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pEx#zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExHf\u0004x\u001fzObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pEx\r}E|\u000fw\u0003IkOx\u0015u\u001f\nWl/)e\u0019gpNj-zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u001ddiU\u007f9zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH`\u001fn\u007fE}\u0003~\u000enj\u000el\u0013c\u0019dtIu\u0003F\u0004nn\u0002E\u000e\u0015JTn\u0012uMFxCg\u000f~\u0008+VU{\ny\u0003n9zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u0003go\u000el\u0013c\u0019dtIu\u0007d\u0004dw+zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u0003go\u000e7Cz\u0015d\u0002fpZn\u0012y\u0002e";
		int length = "zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pEx#zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExHf\u0004x\u001fzObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pEx\r}E|\u000fw\u0003IkOx\u0015u\u001f\nWl/)e\u0019gpNj-zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u001ddiU\u007f9zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH`\u001fn\u007fE}\u0003~\u000enj\u000el\u0013c\u0019dtIu\u0003F\u0004nn\u0002E\u000e\u0015JTn\u0012uMFxCg\u000f~\u0008+VU{\ny\u0003n9zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u0003go\u000el\u0013c\u0019dtIu\u0007d\u0004dw+zObHb\u000cgmE{\u0009bCxoA|\u0015y\u001e\u007f7UfH~\u0001}pExH\u007f\u0018\u007fuIa\u0003>\u0003go\u000e7Cz\u0015d\u0002fpZn\u0012y\u0002e".length();
		char chunkLength = '\u001f';
		int index = -1;
		outer: while (true) {
			int key = 58;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				final String decoded = decode(key, toChars(chunk));
				switch (stage) {
				case 0:
					strings[count++] = decoded;
					if ((index += chunkLength) < length) {
						chunkLength = encoded.charAt(index);
						break;
					}
					lookupStrings = strings;
					ID = EcNlVContentOutline.lookupStrings[10];
					menuId = EcNlVContentOutline.lookupStrings[5];
					break outer;
				default:
					strings[count++] = decoded;
					if ((index += chunkLength) < length) {
						chunkLength = encoded.charAt(index);
						continue outer;
					}
					encoded = "TkS:9Cv[q[5^T|B0[zAVxE,@'F\u000el_qG8DI|AqY&WF|D:G7WS7U*Z ]MpL:\u007f=WW";
					length = "TkS:9Cv[q[5^T|B0[zAVxE,@'F\u000el_qG8DI|AqY&WF|D:G7WS7U*Z ]MpL:\u007f=WW".length();
					chunkLength = '\u0004';
					index = -1;
					break;
				}
				key = 3;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}

	private Composite container;
	private TreeViewer treeViewer;
	private EcColumnAwareLabelProvider columnLabelProvider;
	private String preferenceId;
	private EcBasicVisualizationEditor editor;
	private ISelectionChangedListener selectionListener;
	private boolean drawClones = true;
	private boolean fsmMode = false;

	public EcNlVContentOutline(final Object editor) {
		super();
		this.editor = (EcBasicVisualizationEditor) editor;
		EcEclipseUiUtils.markLocation();

		if (VisualizationType.Type.FSM.equals(this.editor.getType())) {
			fsmMode = true;
		}

		preferenceId = EcNlVContentOutline.lookupStrings[10];
		if (fsmMode) {
			preferenceId = EcNlVContentOutline.lookupStrings[2];
		}

		addPreferenceNodes();
	}

	private void addPreferenceNodes() {
		final String selectionText = EcVisualizationUtils.getSelection();

		// ADD preferences node to fsm mode
		if (fsmMode == true) {
			final CustomizeViewPreferenceNode node = new CustomizeViewPreferenceNode(
					EcNlVContentOutline.lookupStrings[0],
					EcNlVContentOutline.lookupStrings[8], null);
			final IPreferenceNode rootNode = EcPreferencesDialog
					.getNode(EcNlVContentOutline.lookupStrings[6]);

			final IPreferenceNode existingNode = rootNode.findSubNode(preferenceId
					+ EcNlVContentOutline.lookupStrings[11]);
			if (existingNode != null) {
				return;
			}
			rootNode.add(node);
			if (selectionText != null) {
				return;
			}

		}
		final CustomizeViewPreferenceNode node = new CustomizeViewPreferenceNode(
				EcNlVContentOutline.lookupStrings[10],
				EcNlVContentOutline.lookupStrings[4], null);
		IPreferenceNode rootNode = EcPreferencesDialog
				.getNode(EcNlVContentOutline.lookupStrings[13]);
		if (rootNode.findSubNode(EcNlVContentOutline.lookupStrings[9]) == null) {
			rootNode.add(node);
		}
	}

	/**
	 * @return the id of this browser
	 */
	public String getId() {
		return EcNlVContentOutline.lookupStrings[1];
	}

	/**
	 * @return preference id
	 */
	public String getPrefrenceId() {
		return preferenceId;
	}

	/**
	 * Description - Hide all columns Parameters - None Return - None Exception
	 * - None
	 */
	public void hideAllColumns() {
		columnLabelProvider.hideAllColumns();
	}

	@Override
	public TreeViewer getViewer() {
		return treeViewer;
	}

	@Override
	public void makeContributions(final IMenuManager menuManager,
			final IToolBarManager toolBarManager, final IStatusLineManager statusLineManager) {
		// Add Icon buttons to ToolBar
		EcBrowsersUtils.addToolBarCommandsforOutlineBrowser(toolBarManager, preferenceId);

		super.makeContributions(menuManager, toolBarManager, statusLineManager);

	}

	@Override
	public void createControl(final Composite parent) {
		// Initiallize composite
		container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		treeViewer = createTreeViewer(container);
		treeViewer.setInput(CoreModel.getDefault().getCModel());
		if (selectionListener != null) {
			treeViewer.addSelectionChangedListener(selectionListener);
			EcBrowsersUtils.removeFocus(treeViewer);
			treeViewer.addDoubleClickListener(new IDoubleClickListener() {

				public void doubleClick(final DoubleClickEvent event) {
					final ICElement cElement = EcEclipseUiUtils.getSelectedIEcElement();
					if (!(cElement instanceof EcGroupingContainer)) {
						final long treeNode = ((IEcElement) cElement).getRefTreeNode();
						if (treeNode != 0) {
							EcModelNative.getInstance().openTreeNodeRef(treeNode, true);
							refresh();
						}
					}

				}
			});

		}

		final MenuManager menuManager = new MenuManager(EcNlVContentOutline.menuId);
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(final IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		final Control treeControl = treeViewer.getControl();
		final Menu menu = menuManager.createContextMenu(treeControl);
		treeControl.setMenu(menu);
		final IPageSite site = this.getSite();
		site.registerContextMenu(EcNlVContentOutline.menuId, menuManager, treeViewer);
		site.setSelectionProvider(treeViewer);
	}

	protected ProblemTreeViewer createTreeViewer(final Composite parent) {

		final EcBrowserFilter patternFilter = new EcBrowserFilter(getViewer());
		// create the filtered tree
		final FilteredTree treePatternBox = new FilteredTree(parent,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, patternFilter, true) {
			@Override
			protected TreeViewer doCreateTreeViewer(final Composite parent, final int style) {
				final ProblemTreeViewer viewer = new ProblemTreeViewer(parent, SWT.MULTI
						| SWT.H_SCROLL | SWT.V_SCROLL) {
					@Override
					public void refresh(final Object element) {
						try {
							super.refresh(element);
						} catch (final SWTException e) {
							// SWT errors are ignored here
						}
					}

					@Override
					protected void internalUpdate(final Widget widget, final Object element,
							final String[] labelText) {
						if (!widget.isDisposed()) {
							super.internalUpdate(widget, element, labelText);
						}
					}

					@Override
					public void setExpandedState(final Object element, final boolean expanded) {
						try {
							super.setExpandedState(element, expanded);
						} catch (final SWTException e) {
							// SWT errors are ignored here
						}
					}

				};
				viewer.setContentProvider(createContentProvider(viewer));

				viewer.setLabelProvider(new DecoratingCLabelProvider(createLabelProvider(), true));
				viewer.setAutoExpandLevel(3);
				viewer.setUseHashlookup(true);
				return viewer;
			};
		};
		final CUILabelProvider cLabelProvider = createLabelProvider();
		final ProblemLabelProvider provider = new ProblemLabelProvider(cLabelProvider);
		treePatternBox.getViewer().setLabelProvider(provider);
		// Set the filter to the FilterTree
		patternFilter.setViewer(treePatternBox.getViewer());
		EcEclipseUiUtils.setWidgetName(treePatternBox.getViewer().getTree(),
				EcNlVContentOutline.lookupStrings[12]);

		return (ProblemTreeViewer) treePatternBox.getViewer();

	}

	public Control getControl() {
		return container;
	}

	protected CContentOutlinerProvider createContentProvider(final TreeViewer viewer) {
		this.treeViewer = viewer;
		return new EcVisOutlineContenProvider(viewer, fsmMode);
	}

	/**
	 * Description - refresh Viewer Parameters - None Return - None
	 */

	public void refresh() {
		if ((treeViewer != null) && (treeViewer.getTree() != null)
				&& !treeViewer.getTree().isDisposed()) {
			reOrderColumns();
			if (treeViewer.getTree() != null) {
				treeViewer.getTree().removeAll();
			}
			treeViewer.refresh();
			if (expandedPaths != null) {
				treeViewer.setExpandedTreePaths(expandedPaths);
				expandedPaths = null;
			}
		}
	}

	protected CUILabelProvider createLabelProvider() {
		EcUiPreferences.addColumnAwareBrowser(EcNlVContentOutline.lookupStrings[2],
				null);
		final Menu menu = new Menu(getViewer().getTree());

		columnLabelProvider = new EcColumnAwareLabelProvider(
				EcNlVContentOutline.lookupStrings[2], getViewer(), menu, null);

		EcBrowsersUtils.addHeaderMenu(getViewer().getTree(), menu);

		EcBrowsersUtils.addToolTip(getViewer().getTree());

		return columnLabelProvider;
	}

	/**
	 * Description - Collapse all elements Parameters - None Return - None
	 * Exception - None
	 */
	public void collapseAll() {
		treeViewer.collapseAll();
	}

	/**
	 * Description - expand all elements Parameters - None Return - None
	 * Exception - None
	 */
	public void expandAll() {
		treeViewer.expandAll();
	}

	@Override
	public Tree getTree() {
		return treeViewer.getTree();
	}

	@Override
	public void dispose() {
		container.dispose();
		columnLabelProvider.dispose();
		super.dispose();
	}

	@Override
	public void setActionBars(final IActionBars actionBars) {
		super.setActionBars(actionBars);
	}

	@Override
	public void setFocus() {
		getViewer().getControl().setFocus();
	}

	/**
	 * Stores the listener; it is added to the viewer when the control is
	 * created.
	 * 
	 * @param listener
	 *            the listener which should be notified
	 */
	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
		selectionListener = listener;

	}

	/**
	 * @return always <code>null</code>
	 */
	public ISelection getSelection() {
		return null;

	}

	/**
	 * Does nothing.
	 * 
	 * @param listener
	 *            ignored
	 */
	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
	}

	/*
	 * (non-javadoc) Method declared on ISelectionProvider; does nothing.
	 */
	@Override
	public void setSelection(final ISelection selection) {
	}

	public void selectIEcElement(final ICElement cElement, final String itemPath) {
		long browserNode = 0;
		final String selection = EcVisualizationUtils.getSelection();
		EcBrowsersUtils.clearFocusedElement();
		if (fsmMode) {
			final IEcElement element = (IEcElement) cElement;
			browserNode = element.getRefTreeNode();
			if (browserNode == 0) {
				return;
			}
			String[] path = EcModelNative.getInstance().getNodeFullPathinBrowser(
					EcNlVContentOutline.lookupStrings[3], browserNode, false);
			final TreeItem treeItem = EcBrowsersUtils.getTreeItem(treeViewer, path, true);
			if (treeItem == null) {
				return;
			}
			EcBrowsersUtils.setFocusedElement((IEcElement) treeItem.getData(), treeViewer);

			if (selection != null) {
				return;
			}
		}

		if (EcEclipseUtils.isValidNonWhiteString(itemPath)) {

			String[] segments = new String[1];
			segments[0] = itemPath;

			if (itemPath.contains("")) {
				segments = itemPath.split(EcNlVContentOutline.lookupStrings[7]);
			}

			final TreeItem treeItem = EcBrowsersUtils.getTreeItem(treeViewer, segments, true);
			if (treeItem != null) {
				EcBrowsersUtils.setFocusedElement((IEcElement) treeItem.getData(), treeViewer);
			}
		}

	}

	/**
	 * Fills the context menu for a single selected element.
	 */
	protected void fillContextMenu(final IMenuManager manager) {
		final IStructuredSelection selection = EcEclipseUiUtils.getSelection();
		if (selection.size() == 1) {
			final Object object = selection.getFirstElement();
			if (object instanceof EcElementWrraper) {
				EcMenuManager.getElementContextMenu(((EcElementWrraper) object).getObject(),
						manager, EcEclipseUiUtils.getActivePart(), 1,
						"");

			}
		}
	}

	public void reOrderColumns() {
		columnLabelProvider.reOrderColumns();
	}

	/**
	 * @return the drawClones
	 */
	public boolean isDrawClones() {
		return drawClones;
	}

	/**
	 * @param drawClones
	 *            the drawClones to set
	 */
	public void setDrawClones(final boolean drawClones) {
		this.drawClones = drawClones;
	}

	public void changeColumnIndex(final int currentIndex, final String columnId) {
		columnLabelProvider.getColumn(columnId).setIndex(currentIndex);

	}

	public void showHideColumn(final boolean show, final String columnId) {
		columnLabelProvider.getColumn(columnId).setShown(show);
	}

	private TreePath[] expandedPaths = null;

	public void maintainExpansion() {
		if (getViewer() == null) {
			return;
		}
		if ((getViewer().getTree() == null) || getViewer().getTree().isDisposed()) {
			return;
		}
		try {
			expandedPaths = getViewer().getExpandedTreePaths();
		} catch (final Exception e) {
			EcLog.exception(e);
		}
	}

	public boolean isNLViewInstance() {
		return false;
	}

	public void changeView() {
	}

	private static String menuId;

	private static char[] toChars(final String string) {
		final char[] chars = string.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x31;
		}
		return chars;
	}

	private static String decode(final int key, final char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 35;
				break;
			case 1:
				mask = 26;
				break;
			case 2:
				mask = 53;
				break;
			case 3:
				mask = 92;
				break;
			case 4:
				mask = 42;
				break;
			case 5:
				mask = 87;
				break;
			default:
				mask = 49;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
