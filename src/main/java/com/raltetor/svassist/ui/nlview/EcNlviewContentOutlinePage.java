package com.raltetor.svassist.ui.nlview;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.CustomizeViewPreferenceNode;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.editor.CContentOutlinerProvider;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

public class EcNlviewContentOutlinePage extends EcVisualizationContentOutlinePage {

    private static final String[] strings;

    // Decodes the string table: two blocks of length-prefixed chunks, each with its own key.
    static {
        String[] decoded = new String[6];
        int count = 0;
        String data = "i\u0011";
        int length = data.length();
        char chunkLength = '\u0002';
        int index = -1;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decodeString(119, decodeChars(chunk));
            index += chunkLength;
            if (index >= length) {
                break;
            }
            chunkLength = data.charAt(index);
        }
        data = "S[\u000fVM%\u001dtyJ+~xB7J0\u001dir[vJ\u007f\u0002kv\\jQ\"\u00053bF7V=\u0007trX7W$\u0005q~A|\u0016?\u001dk\u000e3tZjL>\u001ctmNmQ>\u001f\u0017ntG|U0\u0005tt`lL=\u0018srmkW&\u0002xe9~xB7J0\u001dir[vJ\u007f\u0002kv\\jQ\"\u00053bF7V=\u0007trX7H#\u0014{r]|V2\u0014n9LlK%\u001ep~U|n8\u0014j";
        length = data.length();
        chunkLength = '\n';
        index = -1;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decodeString(95, decodeChars(chunk));
            index += chunkLength;
            if (index >= length) {
                break;
            }
            chunkLength = data.charAt(index);
        }
        strings = decoded;
    }

	public EcNlviewContentOutlinePage(Object editor) {
		super();
		this.editor = (EcBasicVisualizationEditor)editor;

		EcEclipseUiUtils.markLocation();
		
		this.preferenceId = strings[2];
		initialize();
	}

	@Override
	protected final void initialize() { 

		CustomizeViewPreferenceNode myViewPrefPage = 
			new CustomizeViewPreferenceNode(this.preferenceId, strings[1], null);

		IPreferenceNode prefsNode = EcPreferencesDialog.getNode(strings[5]);
		
		if(null == prefsNode.findSubNode(this.preferenceId + strings[3]))
			prefsNode.add(myViewPrefPage);
	}

	@Override
	protected CContentOutlinerProvider createContentProvider(TreeViewer viewer) {
		this.viewer = viewer;
		return new EcNlviewOutlineContentProvider(viewer, this.preferenceId, strings[4]);

	}

	@Override
	public void selectIEcElement(ICElement element, String selectedFigureName) {
		if(EcEclipseUtils.isValidNonWhiteString(selectedFigureName)){
			String[] names = {selectedFigureName};
			if(selectedFigureName.contains(""))
			{
				names = selectedFigureName.split(strings[0]);
			}

			TreeItem selectedItem = EcBrowsersUtils.getTreeItem(viewer, names, true);
			if(null != selectedItem && false == selectedItem.isDisposed()){
				EcBrowsersUtils.setFocusedElement((IEcElement)selectedItem.getData(), viewer);
			}
		}
	}

	public boolean isNLViewInstance(){
		return true;
	}

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 70;
                    break;
                case 4:
                    mask = 103;
                    break;
                case 5:
                    mask = 14;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
