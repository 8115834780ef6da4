package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.internal.model.bd.BdElement;
import com.raltetor.svassist.internal.ui.labels.ProblemLabelProvider;
import com.raltetor.svassist.internal.ui.columns.providers.EcColumnAwareLabelProvider;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.lightweightmodel.LWEObject;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserFilter;
import com.raltetor.svassist.ui.EcDrawClones;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;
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
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

@SuppressWarnings("restriction")
public abstract class EcVisualizationContentOutlinePage extends ContentOutlinePage implements IColumnAwareBrowser, EcDrawClones {

	public static final String ID;
	private Composite container;
	private ISelectionChangedListener selectionListener;
	private TreePath[] expandedPaths = null;
	private EcColumnAwareLabelProvider columnLabelProvider;
	private boolean drawClones = true;
	
	private static String menuId;
	protected String preferenceId;
	protected TreeViewer viewer;
	protected EcBasicVisualizationEditor editor;
	private static final String[] labels;

	protected abstract void initialize();

	protected abstract CContentOutlinerProvider createContentProvider(TreeViewer treeViewer);
	
	public abstract void selectIEcElement(ICElement element, String objectID);

	@Override
	public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager, IStatusLineManager statusLineManager) {
		EcBrowsersUtils.addToolBarCommandsforOutlineBrowser(toolBarManager, preferenceId);
		super.makeContributions(menuManager, toolBarManager, statusLineManager);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		FillLayout layout = new FillLayout();
		container.setLayout(layout);

		viewer = createTreeViewer(container);
		viewer.setInput(CoreModel.getDefault().getCModel());

		if (selectionListener != null) {
			viewer.addSelectionChangedListener(selectionListener);

			EcBrowsersUtils.removeFocus(viewer);

			viewer.addDoubleClickListener(new IDoubleClickListener() {

				@Override
				public void doubleClick(DoubleClickEvent event) {
					boolean ret = false;
					long treeNodeRef = 0;
					String selectedObject = EcVisualizationUtils.getSelection();
					ICElement selectedElement = EcEclipseUiUtils.getSelectedIEcElement();
					LWEObject xtextNode = null;
					if (selectedElement instanceof EcGroupingContainer)
						return;
					BdElement bdElement = null;
					if (selectedElement instanceof EcElementWrraper)
						bdElement = (BdElement) ((EcElementWrraper) selectedElement).getObject();
					else if (selectedElement instanceof BdElement)
						bdElement = (BdElement) selectedElement;
					if (bdElement != null) {
						if (bdElement.getType().equals(EcElementType.PROTOCOL_PORT)
								|| bdElement.getType().equals(EcElementType.PROTOCOL_BUS))
							ret = true;
					}
					if (ret == true)
						return;
					treeNodeRef = ((IEcElement) selectedElement).getRefTreeNode();
					xtextNode = ((IEcElement) selectedElement).getXTextRefTreeNode();
					if (treeNodeRef != 0L) {
						EcModelNative.getInstance().openTreeNodeRef(treeNodeRef, true);
						refresh();
						if (selectedObject != null) {
							return;
						}
					}
					if (xtextNode != null) {
						if (bdElement != null) {
							EcEclipseUiUtils.openSelectedNodeInEditor(xtextNode, bdElement);
						}
					}
				}
			});
		}

		// Create menu manager.
		MenuManager menuMgr = new MenuManager(menuId);
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});

		// Create menu.
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);

		// Register menu for extension.
		IPageSite site = getSite();
		site.registerContextMenu(menuId, menuMgr, viewer);
		site.setSelectionProvider(viewer);
	}

	protected ProblemTreeViewer createTreeViewer(final Composite parent) {
		EcBrowserFilter filter = new EcBrowserFilter(getViewer());
		FilteredTree filteredTree =
				new FilteredTree(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, filter, true) {
					@Override
					protected TreeViewer doCreateTreeViewer(Composite parent, int style) {

						ProblemTreeViewer treeViewer = new ProblemTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL) {
							@Override
							public void refresh(Object element) {
								try {
									super.refresh(element);
								} catch (SWTException e) {
									// SWT errors are ignored here.
								}
							}

							@Override
							protected void internalUpdate(Widget widget, Object element, String[] properties) {
								try {
									if (widget.isDisposed())
										return;
								} catch (SWTException e) {
									throw wrapSwtException(e);
								}
								super.internalUpdate(widget, element, properties);
							}

							@Override
							public void setExpandedState(Object element, boolean expanded) {
								try {
									super.setExpandedState(element, expanded);
								} catch (SWTException e) {
									// SWT errors are ignored here.
								}
							}

							private SWTException wrapSwtException(SWTException e) {
								return e;
							}
						};

						treeViewer.setContentProvider(createContentProvider(treeViewer));
						treeViewer.setLabelProvider(new DecoratingCLabelProvider(createLabelProvider(), true));
						treeViewer.setAutoExpandLevel(3);
						treeViewer.setUseHashlookup(true);
						return treeViewer;
					}
				};

		CUILabelProvider labelProvider = createLabelProvider();
		ProblemLabelProvider problemLabelProvider = new ProblemLabelProvider(labelProvider);
		filteredTree.getViewer().setLabelProvider(problemLabelProvider);

		filter.setViewer(filteredTree.getViewer());

		EcEclipseUiUtils.setWidgetName(filteredTree.getViewer().getTree(), labels[2]);
		return (ProblemTreeViewer) filteredTree.getViewer();
	}

	protected void fillContextMenu(IMenuManager manager) {
		IStructuredSelection selection = EcEclipseUiUtils.getSelection();
		if (selection.size() == 1) {
			Object element = selection.getFirstElement();
			if (element instanceof EcElementWrraper) {
				EcMenuManager.getElementContextMenu(((EcElementWrraper) element).getObject(), manager, EcEclipseUiUtils.getActivePart(), 1, "");
			}
		}
	}

	protected CUILabelProvider createLabelProvider() {
		EcUiPreferences.addColumnAwareBrowser(preferenceId, null);
		Menu treeHeaderMenu = new Menu (getViewer().getTree());
		columnLabelProvider = new EcColumnAwareLabelProvider(preferenceId, getViewer(), treeHeaderMenu, null);
		EcBrowsersUtils.addHeaderMenu(getViewer().getTree(), treeHeaderMenu);
		EcBrowsersUtils.addToolTip(getViewer().getTree());
		return columnLabelProvider;
	}

	public Control getControl() {
		return container;
	}

	@Override
	public void hideAllColumns() {
		columnLabelProvider.hideAllColumns();
		
	}

	@Override
	public TreeViewer getViewer() {
		return viewer;
	}

	public Object getBdIEcElement(String objectId, String treeNode) {
		return null;
	}

	@Override
	public void refresh() {
		if (viewer != null && viewer.getTree() != null && !viewer.getTree().isDisposed()) {
			reOrderColumns();
			if (viewer.getTree() != null)
				viewer.getTree().removeAll();
			viewer.refresh();
			if (expandedPaths != null) {
				viewer.setExpandedTreePaths(expandedPaths);
				expandedPaths = null;
			}
		}
	}

	@Override
	public void changeView() {
	}

	@Override
	public void maintainExpansion() 
	{
		if (getViewer() == null) {
			return;
		}
		if (getViewer().getTree() == null || getViewer().getTree().isDisposed()) {
			return;
		}
		try {
			expandedPaths = getViewer().getExpandedTreePaths();
		} catch (Exception e) {
			EcLog.exception(e);
		}
	}
	
	@Override
	public Tree getTree() {
		return  viewer.getTree();
	}
	
	@Override
	public void dispose() {
		container.dispose();
		columnLabelProvider.dispose();
		super.dispose();
	}

	@Override
	public void setActionBars(IActionBars actionBars) {
		super.setActionBars(actionBars);
	}
	
	
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener selectionChangeListener) {
		this.selectionListener = selectionChangeListener;
	}

	@Override
	public void setFocus() {
		getViewer().getControl().setFocus();
	}
	
	@Override
	public ISelection getSelection() {
		return null;
	}
	
	@Override
	public void expandAll() {
		viewer.expandAll();
	}
	
	@Override
	public void collapseAll() {
		viewer.collapseAll();
	}
	
	@Override
	public void setBdNlvDiagramRef(long nlvDiagramRef) {			
	}
	
	@Override
	public void clearBdOutline(long nlvDiagramRef) {
	}
	
	@Override
	public long getBdNlvDiagramRef() {
		return 0;
	}
	
	@Override
	public void reOrderColumns() {
		columnLabelProvider.reOrderColumns();		
	}
	
	@Override
	public String getId() {
		return labels[0];
	}
	
	@Override
	public String getPrefrenceId() {
		return preferenceId;
	}
	
	@Override
	public void showHideColumn(boolean show, String columnName) {
		columnLabelProvider.getColumn(columnName).setShown(show);
		
	}
	
	@Override
	public void changeColumnIndex(int index, String columnName) {
		columnLabelProvider.getColumn(columnName).setIndex(index);
	}
	
	@Override
	public boolean isDrawClones() {
		return drawClones;
	}
	
	@Override
	public void setDrawClones(boolean clones) {
		this.drawClones = clones;
	}
	
	static {
		// The labels are kept in two packed blocks, each decoded with its own key.
		// Every part after the first one of a block is preceded by its length.
		String[] rs = new String[4];
		int count = 0;
		String packed = "E\"\u0007\u0004ln\u007fR(\u001eEl!`P,\u0019Yw|g\u00088\u0003\u0004pceO(\u001d\u0004hf`'E\"\u0007\u0004ln\u007fR(\u001eEl!`P,\u0019Yw|g\u00088\u0003\u0004pceO(\u001d\u0004qzgJ$\u0004O";
		int packedLength = packed.length();
		char partLength = '#';
		int key = 18;
		boolean lastBlock = false;
		int index = -1;
		while (true) {
			index++;
			rs[count++] = decode(key, unmask(packed.substring(index, index + partLength)));
			if ((index += partLength) < packedLength) {
				partLength = packed.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			packed = "G*\u001aZ-P7\u0012\u0011y{jG=\u000bPy4uE9\u000cLbir\u001d-\u0016\u0011evpZ=\u0008\u0011dor_1\u0011Z%jiC-\u000f";
			packedLength = packed.length();
			partLength = '\u0004';
			key = 7;
			index = -1;
		}
		labels = rs;
		ID = labels[1];
		menuId = labels[3];
	}

	private static char[] unmask(String obf)

	{
		char[] rs = obf.toCharArray();

		if ((rs.length < 2)) {
			rs[0] ^= 1;
		}

		return rs;
	}

	private static String decode(int key, char[] rs) {
		for (int i = 0, l = rs.length; (l > i); i++) {
			switch (i % 7) {
			case 0:
				rs[i] ^= (char) (key ^ 52);
				break;
			case 1:
				rs[i] ^= (char) (key ^ 95);
				break;
			case 2:
				rs[i] ^= (char) (key ^ 120);
				break;
			case 3:
				rs[i] ^= (char) (key ^ 56);
				break;
			case 4:
				rs[i] ^= (char) (key ^ 12);
				break;
			case 5:
				rs[i] ^= (char) (key ^ 29);
				break;
			default:
				rs[i] ^= (char) (key ^ 1);
				break;
			}
		}

		return new String(rs)
				.intern();
	}
}
