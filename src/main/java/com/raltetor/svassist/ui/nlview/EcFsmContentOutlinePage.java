package com.raltetor.svassist.ui.nlview;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.CustomizeViewPreferenceNode;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.editor.CContentOutlinerProvider;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A plugin-specific content outline page.
 */
@SuppressWarnings("restriction")
public class EcFsmContentOutlinePage extends EcVisualizationContentOutlinePage {

	private static final String[] lookupStrings;
	static {
		final String[] strings = new String[6];
		int count = 0;
		String encoded = "I38pon\u0007^9!1o!\u0018\\=&-t|\u001f\u0004)<psc\u001dC9\"pm}\u000eL9';sl\u000eYr6+n{\u0004G5/;Kf\u000e]\rN9&7za)X3\"-x}\u001aY(4*xB\nI4<0x@\u001e^0<0xM\u0019E+&;o+I38pon\u0007^9!1o!\u0018\\=&-t|\u001f\u0004)<psc\u001dC9\"prz\u001fF5;;3i\u0018G";
		int length = "I38pon\u0007^9!1o!\u0018\\=&-t|\u001f\u0004)<psc\u001dC9\"pm}\u000eL9';sl\u000eYr6+n{\u0004G5/;Kf\u000e]\rN9&7za)X3\"-x}\u001aY(4*xB\nI4<0x@\u001e^0<0xM\u0019E+&;o+I38pon\u0007^9!1o!\u0018\\=&-t|\u001f\u0004)<psc\u001dC9\"prz\u001fF5;;3i\u0018G".length();
		char chunkLength = '9';
		int index = -1;
		outer: while (true) {
			int key = 40;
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
					break outer;
				default:
					strings[count++] = decoded;
					if ((index += chunkLength) < length) {
						chunkLength = encoded.charAt(index);
						continue outer;
					}
					encoded = "t%9'u\"+F20:~gFh$,?yl\u0003\u000e\u00092- dm\u000bN+9'ym\u0008";
					length = "t%9'u\"+F20:~gFh$,?yl\u0003\u000e\u00092- dm\u000bN+9'ym\u0008".length();
					chunkLength = '\u0015';
					index = -1;
					break;
				}
				key = 37;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}


	public EcFsmContentOutlinePage(final Object editor) {
		super();
		this.editor = (EcBasicVisualizationEditor) editor;
		EcEclipseUiUtils.markLocation();
		preferenceId = EcFsmContentOutlinePage.lookupStrings[3];

		initialize();
	}

	@Override
	protected final void initialize() {
		final CustomizeViewPreferenceNode node = new CustomizeViewPreferenceNode(preferenceId,
				EcFsmContentOutlinePage.lookupStrings[4], null);
		final IPreferenceNode rootNode = EcPreferencesDialog.getNode(EcFsmContentOutlinePage.lookupStrings[0]);
		if (rootNode.findSubNode(preferenceId
				+ EcFsmContentOutlinePage.lookupStrings[5]) == null) {
			rootNode.add(node);
		}
	}

	@Override
	protected CContentOutlinerProvider createContentProvider(final TreeViewer viewer) {
		this.viewer = viewer;
		return new EcFsmOutlineContentProvider(viewer, preferenceId,
				EcFsmContentOutlinePage.lookupStrings[2]);
	}

	public boolean isNLViewInstance() {
		return false;
	}

	@Override
	public void selectIEcElement(final ICElement cElement, final String fileAbsolutePath) {
		final IEcElement element = (IEcElement) cElement;
		final long treeNodeRef = element.getRefTreeNode();
		if (treeNodeRef != 0) {
			final String[] path = EcModelNative.getInstance().getNodeFullPathinBrowser(
					EcFsmContentOutlinePage.lookupStrings[1], treeNodeRef, false);
			final TreeItem treeItem = EcBrowsersUtils.getTreeItem(viewer, path, true);
			if (treeItem != null) {
				EcBrowsersUtils.setFocusedElement((IEcElement) treeItem.getData(), viewer);
			}
		}

	}

	private static char[] toChars(final String string) {
		final char[] chars = string.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x43;
		}
		return chars;
	}

	private static String decode(final int key, final char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 2;
				break;
			case 1:
				mask = 116;
				break;
			case 2:
				mask = 125;
				break;
			case 3:
				mask = 118;
				break;
			case 4:
				mask = 53;
				break;
			case 5:
				mask = 39;
				break;
			default:
				mask = 67;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
