package com.raltetor.svassist.editors;

import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.internal.model.bd.BdElement;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.cdt.internal.ui.editor.CContentOutlinerProvider;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Base content provider of the visualization outline pages.
 */
@SuppressWarnings("restriction")
public class EcContentOutlineContenProvider extends CContentOutlinerProvider {

	/** Names of the elements that the outline does not show. */
	protected final Set<String> filterSettings = new HashSet<String>();

	/** The kind of browser the outline shows (see FilterMode.forBrowser). */
	protected final String browserKind;

	/** The sources of the C model shown beside the design elements (names containing it). */
	protected final String modelScope = ".vhd";

	/** The page the outline belongs to; passed along with the path queries. */
	protected final String pathContext;

	/**
	 * @param viewer the tree viewer showing the content
	 * @param pageId the preference id of the outline page
	 * @param browserKind the kind of browser the outline shows
	 */
	public EcContentOutlineContenProvider(TreeViewer viewer, String pageId, String browserKind) {
		super(viewer);
		this.pathContext = pageId == null ? "" : pageId;
		this.browserKind = browserKind == null ? "" : browserKind;
	}

	/**
	 * @param element an element of the outline, possibly wrapped
	 * @return true if the element is a port or a bus of a VHDL protocol
	 */
	protected boolean isVhdlProtocolNode(IEcElement element) {
		Object node = element;
		if (node instanceof EcElementWrraper)
			node = ((EcElementWrraper) node).getObject();
		if (!(node instanceof BdElement))
			return false;
		Object type = ((BdElement) node).getType();
		return EcElementType.PROTOCOL_PORT.equals(type) || EcElementType.PROTOCOL_BUS.equals(type);
	}
}
