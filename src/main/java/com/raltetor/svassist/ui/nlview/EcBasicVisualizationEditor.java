package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.internal.model.bd.BdElement;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.diagram.settings.EcVisualizationAdapter;
import com.raltetor.svassist.diagram.settings.FsmWidget;
import com.raltetor.svassist.diagram.settings.VisualizationNavigationLocation;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType.Type;
import com.raltetor.svassist.editors.EcEditorUtils;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.browsers.EcMenuManager;
import com.raltetor.svassist.ui.editors.EcNlViewInterface;
import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public class EcBasicVisualizationEditor extends EditorPart implements ISelectionProvider, MenuDetectListener, EcNlViewInterface, IMenuListener, INavigationLocationProvider,
		ISelectionChangedListener, IReusableEditor {
	private static final String ICON_KEY_ONE;
	private static final String ICON_KEY_TWO;
	private static final String ICON_KEY_THREE;
	private static final String ICON_KEY_FOUR;
	private static final String LABEL_KEY;
	private static final String TEXT_KEY;
	private static final String TITLE_KEY;
	private static final String NAME_KEY;
	private static final String PLUGIN_ID;
	private static final String[] STRINGS;
	private static int[] flags;

	private EcVisualizationWidget widget;
	private boolean needsFit = false;
	private Menu contextMenu = null;
	protected MenuManager contextMenuManager;
	private EcVisualizationContentOutlinePage outlinePage;
	private String filePath;
	private boolean dirty;
	String titleToolTip = "";
	private Type visualizationType;
	private static ImageRegistry imageRegistry;
	
	// decodes the string table
	static {
		String[] decoded = new String[77];
		int count = 0;
		String packed = ":58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"W~\u0013~4t:\u000cp\u00055;7\u001ch*:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"Wq\u0012y0>0We\u0010}(:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"W~\u0013~4t3\u0010p\u0002\"'\u0004)5'\r\u0006\"3;\np\\\r,43\u0016h\u0018\\<.=\u0016`\u000f.:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"Wv\u0019|6,0Wg\u001d}55 \r\r,43\u0016h\u0018\\<.=\u0016`\u000f";
		int packedLength = ":58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"W~\u0013~4t:\u000cp\u00055;7\u001ch*:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"Wq\u0012y0>0We\u0010}(:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"W~\u0013~4t3\u0010p\u0002\"'\u0004)5'\r\u0006\"3;\np\\\r,43\u0016h\u0018\\<.=\u0016`\u000f.:58Wv\u001d}-?!\u0016vRb/;&\nm\u000few/<Wj\u0010g0?\"Wv\u0019|6,0Wg\u001d}55 \r\r,43\u0016h\u0018\\<.=\u0016`\u000f".length();
		setFlags(null);
		char chunkLength = '(';
		int pos = -1;
		int key = 18;
		boolean secondPart = false;
		while (true) {
			pos++;
			decoded[count++] = decode(key, toChars(packed.substring(pos, pos + chunkLength)));
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "[y{Vne>\u007fu|G+R(p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>~_\"\u000cf~y\\\"R\u001dzusW=,p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X(cbpF:\u0018.~|\u0001>\u000eWy~T<W63FvV9S)\u000c@xpDn{>gxpW=\u000c@xpDn{>gxpW=\u0004[y{V\nr~q\\:W/z\u007fq\u000cf~y\\\"R\u001dzusW='p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d-Y5gugG\u000bu\u007fsW\u0003S/{\u007f{@\u001dPqq]!B{\u007f\u007f~WnB3v0{Z/Q)r}?U'Z>36p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>~_\"\u0018)v|~G'Y5`xvC=\u0011@xpDnr>p|~A/B2|~l\u0016zsp]=\u0019=||{l#S/{\u007f{@`F5t\nu\u007fsW\u0008_>\u007ftl\u0004}qrV'p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d4Y4~>v]\u0011[y{Vnr>p|~A/B2|~l\u000bu\u007fsW\u0003S/{\u007f{@*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=F)|ek\u001d;[7*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X=||{\u001d/Z7\u0001?\u0004gugG'p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d<S=aul[*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X3ztz\u001d/Z7\u0006hyq@:\u0016\u001fp\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh/p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>j](Y7w>j^\"\u0005vbm\\<\u0006`usV-B0p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>|R\"Z4fd1Q!N\u0005gyk_+\u0011[y{Vnr>p|~A/B2|~l\u0003}uk\u0010G\u007fxT\"S{[yzA/D8{i6p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>~_\"\u0018)v|~G'Y5`xvC=\ngb~]=_/z\u007fq\u0004[y{V\u0015zsp]=\u0019=||{l(_>\u007ftl\u001d>X<+p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d/R?=s~_\"Y.g\u0017zsp]=\u0019.}vp_*i=zusW=\u0018+}w\u0018zsp]=\u0019.}vp_*i6vdw\\*Euc~x0p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d:Y<t|z\u001d&_>aqmP&O Pqq]!B{wylC\"W\"3dwVnR2rwmR#\u0016=z|z\u0013\u001fp\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u0011@xpDnr>p|~A/B2|~l\u0006hyq@:\u0016\u0002hm\u0001> Pqq]!B{auyA+E33dwVnR2rwmR#\u0016=z|z\u0013\u000fVtvGnw5}\u007fkR:_4} =0LV+\u0016/{u?V<D4a0s\\)\u0016=|b?W+B:z|l\u001d\u0005h`v]n\u0005h~zGn\u0005Gb~P+\u000c[y{Vn{>gxpW=\n0@pC;F\u0016v~j5p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>j](Y7w>yZ+Z?=er_+p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d/R?=s~_\"Y.g\u000euysV`E>cqmR:Y)\ngb~]=_/z\u007fq\u000c[y{Vn{>gxpW=\nu\u007fsW\u0008_>\u007ftl(p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d&_?v>~_\"";
			packedLength = "[y{Vne>\u007fu|G+R(p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>~_\"\u000cf~y\\\"R\u001dzusW=,p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X(cbpF:\u0018.~|\u0001>\u000eWy~T<W63FvV9S)\u000c@xpDn{>gxpW=\u000c@xpDn{>gxpW=\u0004[y{V\nr~q\\:W/z\u007fq\u000cf~y\\\"R\u001dzusW='p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d-Y5gugG\u000bu\u007fsW\u0003S/{\u007f{@\u001dPqq]!B{\u007f\u007f~WnB3v0{Z/Q)r}?U'Z>36p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>~_\"\u0018)v|~G'Y5`xvC=\u0011@xpDnr>p|~A/B2|~l\u0016zsp]=\u0019=||{l#S/{\u007f{@`F5t\nu\u007fsW\u0008_>\u007ftl\u0004}qrV'p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d4Y4~>v]\u0011[y{Vnr>p|~A/B2|~l\u000bu\u007fsW\u0003S/{\u007f{@*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=F)|ek\u001d;[7*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X=||{\u001d/Z7\u0001?\u0004gugG'p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d<S=aul[*p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d;X3ztz\u001d/Z7\u0006hyq@:\u0016\u001fp\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh/p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>j](Y7w>j^\"\u0005vbm\\<\u0006`usV-B0p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>|R\"Z4fd1Q!N\u0005gyk_+\u0011[y{Vnr>p|~A/B2|~l\u0003}uk\u0010G\u007fxT\"S{[yzA/D8{i6p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d=^4d>~_\"\u0018)v|~G'Y5`xvC=\ngb~]=_/z\u007fq\u0004[y{V\u0015zsp]=\u0019=||{l(_>\u007ftl\u001d>X<+p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d/R?=s~_\"Y.g\u0017zsp]=\u0019.}vp_*i=zusW=\u0018+}w\u0018zsp]=\u0019.}vp_*i6vdw\\*Euc~x0p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d:Y<t|z\u001d&_>aqmP&O Pqq]!B{wylC\"W\"3dwVnR2rwmR#\u0016=z|z\u0013\u001fp\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u0011@xpDnr>p|~A/B2|~l\u0006hyq@:\u0016\u0002hm\u0001> Pqq]!B{auyA+E33dwVnR2rwmR#\u0016=z|z\u0013\u000fVtvGnw5}\u007fkR:_4} =0LV+\u0016/{u?V<D4a0s\\)\u0016=|b?W+B:z|l\u001d\u0005h`v]n\u0005h~zGn\u0005Gb~P+\u000c[y{Vn{>gxpW=\n0@pC;F\u0016v~j5p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d(Y7w>j](Y7w>yZ+Z?=er_+p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d/R?=s~_\"Y.g\u000euysV`E>cqmR:Y)\ngb~]=_/z\u007fq\u000c[y{Vn{>gxpW=\nu\u007fsW\u0008_>\u007ftl(p\u007fr\u001d<W7guk\\<\u0018(eql@'E/=ev\u001d Z-zuh\u001d&_?v>~_\"".length();
			chunkLength = '\r';
			pos = -1;
			key = 88;
			secondPart = true;
		}
		STRINGS = decoded;
		LABEL_KEY = STRINGS[1];
		TITLE_KEY = STRINGS[44];
		PLUGIN_ID = STRINGS[57];
		NAME_KEY = STRINGS[28];
		ICON_KEY_ONE = STRINGS[27];
		ICON_KEY_FOUR = STRINGS[9];
		TEXT_KEY = STRINGS[35];
		ICON_KEY_TWO = STRINGS[12];
		ICON_KEY_THREE = STRINGS[31];
	}
	
	public EcBasicVisualizationEditor() {
		dirty = false;
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		filePath = EcEclipseUiUtils.getInputFilePath(input);
		setPartName(new File(filePath).getName());
		setSite(site);
		if (input instanceof IFileEditorInput) {
			final String nodeToolTip = EcEclipseUiUtils.getNodeToolTip(input);
			if (EcEclipseUtils.isValidNonWhiteString(nodeToolTip)) {
				titleToolTip = nodeToolTip.replace(STRINGS[34], System.getProperty(STRINGS[72]));
			}
		}
		setTitleToolTip(titleToolTip);
		setInput(input);
		visualizationType = VisualizationType.typeOf(filePath);
		// activate the editor's command context
		EcEditorUtils.activateContext(this, STRINGS[21]);
	}

	public void setDirty(boolean value) {
		if (dirty != value) {
			dirty = value;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	public String getTitleToolTip() {
		return titleToolTip;
	}

	@Override
	public void createPartControl(Composite parent) {
		try {
			Composite composite = new Composite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
			composite.setLayout(new FillLayout());
			widget = VisualizationType.createWidget(filePath, composite);

			EcVisualizationCallbacks.setVisualizationAPIProvider(new EcVisualizationAdapter(widget));

			final String errorMessage = widget.sourceByFilePath(filePath);
			if (showWarningIfNeeded(filePath, errorMessage)) { // can`t render
																// content
				return;
			}

			needsFit = true;

			initContextMenu();
			widget.addMenuDetectListener(this);

		} catch (RuntimeException e) {
			EcLog.exception(STRINGS[56] + filePath + STRINGS[14], e);
			throw e;

		}
	}

	protected void initContextMenu() {
		contextMenuManager = new MenuManager(STRINGS[69]);
		contextMenuManager.setRemoveAllWhenShown(true);
		contextMenuManager.addMenuListener(this);
		contextMenu = contextMenuManager.createContextMenu(widget.getComposite());
		widget.setMenu(contextMenu);
	}

	public Object getAdapter(Class adapter) {
		if (IContentOutlinePage.class.equals(adapter)) {
			return getOutlinePage();
		}

		return super.getAdapter(adapter);
	}

	/**
	 * Returns the outline page
	 * 
	 * @return the outline page
	 */
	protected Object getOutlinePage() {

		EcVisualizationUtils.getSelection();
		if (outlinePage == null) {
			if (visualizationType.equals(Type.FSM)) {
				outlinePage = new EcFsmContentOutlinePage(this);
			} else if (visualizationType.equals(Type.NLV)) {
				outlinePage = new EcNlviewContentOutlinePage(this);
			} else if (visualizationType.equals(Type.BD)) {
				outlinePage = new EcBdContentOutlinePage(this);
			}
			if (outlinePage != null) {
				outlinePage.addSelectionChangedListener(this);
			}
		}

		return outlinePage;

	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		if (widget.save(filePath).isEmpty())
			setDirty(false);
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
		Point size = widget.getSize();
		if (needsFit && size.x > 0 && size.y > 0) {
			// fit only if the component has valid size.
			widget.fullFit();
			needsFit = false;
		}
		widget.repaint();
	}

	public void refresh() {
		try {
			widget.sourceByFilePath(filePath);
			widget.fullFit();
			EcVisualizationUtils.refreshVisOutline();
			EcEclipseUiUtils.getActiveEditor().setFocus();
		} catch (RuntimeException e) {
			EcLog.exception(STRINGS[62] + filePath + STRINGS[61], e);
		}
	}

	// -------------------------------- ISelectionProvider implementation
	// --------------------------------

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// Not supported yet
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	public ISelection getSelection() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener
	 * (org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		// Not supported yet
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse
	 * .jface.viewers.ISelection)
	 */
	public void setSelection(ISelection selection) {
		Object outline = getOutlinePage();

		if (outline instanceof EcVisualizationContentOutlinePage) {
			widget.updateSelection();
			widget.setSelection(widget.getSelection(), widget.getSelectionId());
			((EcVisualizationContentOutlinePage) getOutlinePage()).setSelection(new StructuredSelection(widget.getSelection()));

		}

	}

	public Composite getComposite() {
		return widget.getComposite();
	}

	public String getSelectionID() {
		return widget.getSelectionId();
	}

	public String getActiveInstance() {
		return widget.getActiveInstance();
	}

	public String getActivePin() {
		return widget.getActivePin();
	}

	private static CommandContributionItem createCommandItem(Map<String, String> params, String commandId, String label) {

		// Resolve the descriptor for the command contribution item based on the
		// label.
		ImageDescriptor descriptor = null;
		if (label != null) {
			if (label.equals(STRINGS[45])) {
				descriptor = imageRegistry.getDescriptor(STRINGS[75]);
			} else if (label.equals(STRINGS[58])) {
				descriptor = imageRegistry.getDescriptor(STRINGS[20]);
			} else if (label.equals(STRINGS[68])) {
				descriptor = imageRegistry.getDescriptor(STRINGS[22]);
			} else if (label.equals(STRINGS[17])) {
				descriptor = imageRegistry.getDescriptor(STRINGS[7]);
			}
		}

		CommandContributionItemParameter cmdContribParam = new CommandContributionItemParameter(PlatformUI.getWorkbench(), null, commandId, params, descriptor,
				null, null, label, "", "", CommandContributionItem.STYLE_PUSH, "", true);

		return new CommandContributionItem(cmdContribParam);
	}

	@Override
	public void dispose() {
		if (contextMenu != null) {
			contextMenu.dispose();
			contextMenu = null;
		}

		if (widget != null) {
			if (widget.getState() != null) {
				widget.disposeState();
			}

			widget = null;
		}

		super.dispose();
	}

	private boolean isInstanceId(String str) {
		if (str == null || str.isEmpty()) {
			return false;
		}
		if (str.contains(STRINGS[38])) {
			return true;
		} else {
			return false;
		}

	}

	public void menuAboutToShow(IMenuManager manager) {
		String id = widget.getSelectionId();
		String sel = EcVisualizationUtils.getSelection();
		widget.getConnectionId();
		boolean isInstanceId = isInstanceId(id);
		HashMap<String, String> params = new HashMap<String, String>();
		ICElement[] selection = widget.getSelection();

		if (Type.FSM.equals(visualizationType)) {
			String selectInst = widget.select();
			String[] split = selectInst.split("\\{");
			if ((split != null) && (split.length > 1)) {
				String[] split2 = split[1].split(" ");
				String blockName = split2[1].trim();
				String blockFile = split2[2].trim();
				selectInst = "{".concat(blockName + " " + blockFile);
			}

			widget.extractActiveInstanse(selectInst);

			final boolean hidden = widget.isHidden(id);

			if (!id.equals(STRINGS[4]) && !(id.contains(STRINGS[49]) || isInstanceId || hidden)) {
				addElementMenu(manager, id, isInstanceId, params, selection);
				if (sel != null) {
					return;
				}
			}

			if (id.contains(STRINGS[73])) {
				addSelectionMenu(manager, id, params);
				if (sel != null) {
					return;
				}

			}

			if (id.equals(STRINGS[60]) || hidden) {
				addEditMenu(manager, params);
				if (sel != null) {
					return;
				}
			}

			if (id.contains(STRINGS[19])) {

			}
			if (sel != null) {
				return;
			}
		}

		if (!id.isEmpty()) {
			if (id.contains(STRINGS[19])) {
				return;
			}

			addCalloutMenu(manager, id, params, true);

			if (allowedHideUnHide()) {
				addCommandItem(manager, params, STRINGS[50]);
			}

			if (id.contains(STRINGS[59])) {
				manager.add(createCommandItem(params, STRINGS[55], STRINGS[47]));
				manager.add(createCommandItem(null, STRINGS[48], null));

			}
			if (id.contains(STRINGS[66])) {
				addTraceHierarchyMenu(manager, params);
			}

			if (selection == null) {
				return;
			}

			EcMenuManager.getVisualizationContextMenu(selection[0], manager, Type.FSM.equals(visualizationType), this.getSite().getPart());
			if (sel != null) {
				return;
			}

		}
		addBaseMenu(manager);
	}

	private void addTraceHierarchyMenu(IMenuManager manager, HashMap<String, String> params) {
		if (!isTraceHierarchyDownAllowed()) {
			return;
		}

		CompoundContributionItem instanceContributionItem = new CompoundContributionItem() {
			private final String[] COMMAN_ARGS = decodeArgs();

			@Override
			protected IContributionItem[] getContributionItems() {
				List<IContributionItem> list = new ArrayList<IContributionItem>();
				list.add(EcBasicVisualizationEditor.createCommandItem(params, COMMAN_ARGS[0], COMMAN_ARGS[1]));
				return list.toArray(new IContributionItem[list.size()]);
			}

			private String[] decodeArgs() {
				String[] decoded = new String[2];
				int count = 0;
				String packed = "\u007f7\u0019+`UJh=\u0000j`\u001aUj9\u0007v{GR2-\u001d+|XPu=\u0003+fFG\u007f=ZvgV\u0008t1\u0011wsFEt!\u000eT1\u0011wsFEt!TA}CH";
				int packedLength = "\u007f7\u0019+`UJh=\u0000j`\u001aUj9\u0007v{GR2-\u001d+|XPu=\u0003+fFG\u007f=ZvgV\u0008t1\u0011wsFEt!\u000eT1\u0011wsFEt!TA}CH".length();
				char chunkLength = '3';
				int pos = -1;
				while (true) {
					pos++;
					decoded[count++] = decodeArg(46, toArgChars(packed.substring(pos, pos + chunkLength)));
					if ((pos += chunkLength) >= packedLength) {
						break;
					}
					chunkLength = packed.charAt(pos);
				}
				return decoded;
			}

			private char[] toArgChars(String s) {
				char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] ^= 8;
				}
				return chars;
			}

			private String decodeArg(int key, char[] chars) {
				for (int i = 0; i < chars.length; i++) {
					int mask;
					switch (i % 7) {
					case 0:
						mask = 50;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 90;
						break;
					case 3:
						mask = 43;
						break;
					case 4:
						mask = 60;
						break;
					case 5:
						mask = 26;
						break;
					default:
						mask = 8;
						break;
					}
					chars[i] = (char) (chars[i] ^ (key ^ mask));
				}
				return new String(chars).intern();
			}

		};
		MenuManager traceHierarchyMenu = new MenuManager(STRINGS[67]);
		traceHierarchyMenu.add(instanceContributionItem);
		manager.add(traceHierarchyMenu);
	}

	private void addSelectionMenu(IMenuManager mgr, String id, HashMap<String, String> commandParameters) {
		addCalloutMenu(mgr, id, commandParameters, true);
		addCommandItem(mgr, commandParameters, STRINGS[10]);
	}

	private void addEditMenu(IMenuManager mgr, HashMap<String, String> map) {
		addDefaultItems(mgr);
		mgr.add(new Separator());
		mgr.add(createCommandItem(null, STRINGS[37], null));
		mgr.add(new Separator());
		mgr.add(createCommandItem(map, STRINGS[11], null));
		mgr.add(createCommandItem(map, STRINGS[33], null));
		mgr.add(new Separator());
		mgr.add(createCommandItem(null, STRINGS[36], null));

	}

	private void addElementMenu(IMenuManager mgr, String id, boolean isInstanceId, HashMap<String, String> map, ICElement[] selection) {
		final boolean missingSource = widget.isMissingSource(id);
		addCalloutMenu(mgr, id, map, true);
		mgr.add(new Separator());
		addCommandItem(mgr, map, STRINGS[18]);
		if (!missingSource) {
			addFoldingMenu(mgr, id, map);
			mgr.add(createCommandItem(map, STRINGS[24], null));
			mgr.add(new Separator());
		}

		if ((selection != null) && !missingSource) {
			EcMenuManager.getVisualizationContextMenu(selection[0], mgr, Type.FSM.equals(visualizationType), this.getSite().getPart());
		}
		if (!isInstanceId && !missingSource) {
			mgr.add(new Separator());
			if (selection == null) {
				return;
			}

			if (EcEditorNative.getInstance().isClassBlock(widget.getActiveInstance(), widget.getActivePin())) {
				mgr.add(createCommandItem(map, STRINGS[32], null));
				mgr.add(createCommandItem(map, STRINGS[13], null));
			}
		}
	}

	private void addCommandItem(IMenuManager mgr, HashMap<String, String> map, String label) {
		mgr.add(createCommandItem(map, STRINGS[76], label));
	}

	private void addBaseMenu(IMenuManager mgr) {
		addDefaultItems(mgr);
		mgr.add(new Separator());
		mgr.add(createCommandItem(null, STRINGS[2], null));
	}

	private void addDefaultItems(IMenuManager mgr) {
		mgr.add(createCommandItem(null, STRINGS[29], null));
		mgr.add(createCommandItem(null, STRINGS[0], null));
		mgr.add(createCommandItem(null, STRINGS[3], null));
	}

	private void addFoldingMenu(IMenuManager mgr, String id, HashMap<String, String> params) {
		String sel = EcVisualizationUtils.getSelection();
		final boolean folded = widget.isFieldFolded(id);
		final boolean routineFolded = widget.isRoutineFolded(id);
		if (folded) {
			mgr.add(createCommandItem(params, STRINGS[70], STRINGS[25]));
		}

		if (!folded || sel == null) {
			mgr.add(createCommandItem(params, STRINGS[40], STRINGS[30]));
		}

		if (routineFolded) {
			mgr.add(createCommandItem(params, STRINGS[40], STRINGS[16]));
			if (sel != null) {
				return;
			}
		}

		mgr.add(createCommandItem(params, STRINGS[40], STRINGS[74]));
	}

	private void addCalloutMenu(IMenuManager mgr, String id, HashMap<String, String> params, boolean addEditMethod) {
		String sel = EcVisualizationUtils.getSelection();
		final StateManager state = widget.getState();
		boolean wrapId;
		if (id.contains(STRINGS[65])) {
			String[] blocks = id.split(" ");
			if (blocks == null || blocks.length < 2) {
				wrapId = false;
			} else {
				String block = blocks[1];

				id = STRINGS[6] + block + "";
				wrapId = sel == null;
			}
		} else {
			wrapId = true;
		}
		if (wrapId && (id.contains(STRINGS[5]) || id.contains(STRINGS[46]))) {
			id = id + "" + "";
		}

		boolean hasCallout = state.getCalloutBoxAdded(id);

		if (!hasCallout) {
			if (widget.getCalloutBoxValue(id) != null) {
				hasCallout = true;
			}
		}

		if (hasCallout) {
			mgr.add(createCommandItem(params, STRINGS[52], STRINGS[63]));
			if (addEditMethod) {
				mgr.add(createCommandItem(params, STRINGS[43], null));
			}
			mgr.add(createCommandItem(params, STRINGS[8], null));
			if (sel != null) {
				return;
			}
		}
		mgr.add(createCommandItem(params, STRINGS[71], null));

	}

	@Override
	public void menuDetected(MenuDetectEvent e) {
		contextMenuManager.getMenu().dispose();
		contextMenu = contextMenuManager.createContextMenu(widget.getComposite());
		widget.setMenu(contextMenu);
	}

	@Override
	public INavigationLocation createEmptyNavigationLocation() {
		return null;
	}

	@Override
	public INavigationLocation createNavigationLocation() {
		return new VisualizationNavigationLocation(EcEclipseUiUtils.getActiveEditor());
	}

	public EcVisualizationWidget getWidget() {

		return widget;
	}

	/**
	 * in case of selection change event, this method performs the following
	 * tasks: - Gets the selected element - Gets the path to the selection -
	 * Selects it in the visualization
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		String selectionId = EcVisualizationUtils.getSelection();
		if (!widget.isEnableListener()) {
			return;
		}

		ICElement ecElement = EcEclipseUiUtils.getSelectedIEcElement();
		EcBrowsersUtils.clearFocusedElement();
		if (ecElement == null) {
			return;
		}

		if (ecElement instanceof EcGroupingContainer) {
			return;
		}

		if (!(ecElement instanceof EcElementWrraper)) {
			return;
		}

		boolean bAlternateMode;
		String[] paths = null;
		if (isBdVis()) {
			final long uidTree = ((EcElementWrraper) ecElement).getBrTreeNodeRef();
			if (uidTree != 0) {
				paths = EcModelNative.getInstance().getSelectBdVisCmd(uidTree);
			}
		} else {
			final Long[] fullPath = EcElementWrraper.getFullPath((IEcElement) ecElement);
			if (fullPath.length != 0) {
				final String[] path = new String[fullPath.length];
				bAlternateMode = fullPath != null && selectionId != null;
				for (int i = 0; !bAlternateMode || i < fullPath.length; bAlternateMode = !bAlternateMode) {
					if (!bAlternateMode) {
						path[i] = fullPath[i] + "";
						++i;
					}
				}
				paths = EcModelNative.getInstance().getSelectVisCmd(STRINGS[42], path);
				selectCallback(paths);
				return;
			}
		}
		selectCallback(paths);
	}

	public void selectCallback(final String[] selectionIDString) {
		String currentSel = EcVisualizationUtils.getSelection();
		if (selectionIDString == null || selectionIDString.length <= 1) {
			return;
		}
		final String file = selectionIDString[0];
		String[] selectionIds = Arrays.copyOfRange(selectionIDString, 1, selectionIDString.length);
		widget.disableListners();
		widget.selectObjects(file, selectionIds);
		if (widget instanceof FsmWidget) {
			selectionIds = Arrays.copyOfRange(selectionIds, 1, selectionIds.length);
			final String id = "" + selectionIds[selectionIds.length - 1] + "";
			widget.centerObjectsBySelectionID(id);
		}
		if (!(widget instanceof FsmWidget) || currentSel == null) {
			widget.centerObjectsBySelectionID(selectionIds[selectionIds.length - 1]);
		}

		widget.enableListeners();
	}

	public void selectBdElement(ICElement ecElement) {

		if (ecElement == null || ecElement instanceof EcGroupingContainer) {
			return;
		}
		if (!(ecElement instanceof BdElement)) {
			return;
		}

		String[] paths = null;
		if (isBdVis()) {
			final long uidTree = ((BdElement) ecElement).getBrTreeNodeRef();
			if (uidTree != 0) {
				paths = EcModelNative.getInstance().getEditorSelectBdVisCmd(uidTree, filePath);
			}
		}

		selectCallback(paths);
	}

	public Type getType() {
		return visualizationType;
	}

	@Override
	public ICElement[] getSelectionICElement() {

		return widget.getSelection();
	}

	private boolean showWarningIfNeeded(String path, String messageFromPreloader) {
		if (messageFromPreloader.isEmpty()) {
			return false;
		}

		boolean isNLV = false;
		if (messageFromPreloader.contains(STRINGS[41])) {
			isNLV = true;
		}

		if (isNLV) {
			MessageBox dialog = new MessageBox(CUIPlugin.getActiveWorkbenchShell(), SWT.ICON_ERROR | SWT.OK);
			dialog.setText(STRINGS[15]);
			final String errorMsg = STRINGS[23] + path + STRINGS[64];
			dialog.setMessage(errorMsg);
			dialog.open();
			EcLog.error(errorMsg);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void setInput(IEditorInput input) {
		super.setInput(input);
	}

	public void saveAs(String destPath) {
		widget.save(destPath);
	}

	@Override
	public void doSaveAs() {

	}
	
	public boolean isUmlVis() {
	    if (widget instanceof FsmWidget) {
            return true;
        }
	    return false;
	}

	public boolean isBdVis() {
		if (visualizationType == Type.BD) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isHidden(String id) {
		final boolean hidden = widget.getState().getHidden(id);
		if (hidden) {
			return true;
		}

		boolean isObjecthidden = widget.isObjectHidden(id);
		if (isObjecthidden) {
			return true;
		}

		return false;
	}

	public boolean hasHiddenObjects() {
		return widget.hasHiddenObjects();
	}

	public void saveCurrentView(String diName) {
		widget.saveCurrentView(diName);

	}

	public boolean hasCalloutBox(String selectionId) {
		return widget.isCalloutBoxAdded(selectionId);
	}

	public boolean hasSelection() {
		String selectionId = getSelectionID();
		if (selectionId.isEmpty() || selectionId.equals(STRINGS[60])) {
			return false;
		}

		return true;
	}

	public void saveImage(String destination, int imageType) {
		widget.saveImage(destination, imageType);
	}

	public boolean allowedHideUnHide() {
		String sel = EcVisualizationUtils.getSelection();
		String id = widget.invoke(CommandMessages.Selection, (Object[]) null);
		List<String> entries = widget.tokenize(id);
		if (entries == null) {
			return false;
		}

		boolean checkBounds = sel != null;
		for (int i = 0; !checkBounds || i < entries.size(); checkBounds = !checkBounds) {
			if (!checkBounds) {
				final String entry = entries.get(i);
				if (entry.contains(STRINGS[46])) {
					return false;
				}
				++i;
			}
		}

		return true;
	}

	public boolean isTraceHierarchyDownAllowed() {
		String activeInstance = widget.getActiveInstance();
		String activePinId = widget.getActivePin();
		if (activePinId.equals(STRINGS[46]) && isBdVis()) {
			return EcEditorNative.getInstance().isBdNetConnectedToInstance(activeInstance);
		}

		return false;
	}

	public void setBdNlvdiagramRef(long bdNlvdiagramRef) {
		Object outline = getOutlinePage();
		if (outline instanceof EcVisualizationContentOutlinePage) {
			((EcVisualizationContentOutlinePage) outline).setBdNlvDiagramRef(bdNlvdiagramRef);
		}

	}

	public void clearBdOutline(long uid) {
		Object outline = getOutlinePage();
		if (outline instanceof EcVisualizationContentOutlinePage) {
			((EcVisualizationContentOutlinePage) outline).clearBdOutline(uid);
		}
	}

    // fills the image registry with the menu icons
    private static void initImageRegistry() {
        imageRegistry = new ImageRegistry();
        ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
                STRINGS[39], STRINGS[51]);
        EcBasicVisualizationEditor.imageRegistry.put(ICON_KEY_ONE, descriptor);
        descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
                PLUGIN_ID,
                STRINGS[53]);
        EcBasicVisualizationEditor.imageRegistry.put(ICON_KEY_TWO, descriptor);
        descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
                PLUGIN_ID,
                STRINGS[26]);
        EcBasicVisualizationEditor.imageRegistry.put(ICON_KEY_THREE, descriptor);
        descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
                PLUGIN_ID,
                STRINGS[54]);
        EcBasicVisualizationEditor.imageRegistry.put(ICON_KEY_FOUR, descriptor);
    }

    public long getBdNlvdiagramRef() {
        Object outline = getOutlinePage();
        if (outline instanceof EcVisualizationContentOutlinePage) {
            return ((EcVisualizationContentOutlinePage) outline)
                    .getBdNlvDiagramRef();
        }
        return 0L;
    }

    public static void setFlags(int[] value) {
        EcBasicVisualizationEditor.flags = value;
    }

    public static int[] getFlags() {
        return flags;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 3;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 75;
                break;
            case 1:
                mask = 72;
                break;
            case 2:
                mask = 71;
                break;
            case 3:
                mask = 107;
                break;
            case 4:
                mask = 22;
                break;
            case 5:
                mask = 110;
                break;
            default:
                mask = 3;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
    
    static {
        initImageRegistry();
    }
}
