package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisualizationContentOutlinePage;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.ui.IEditorPart;

public class EcVisulizationCmdUtils {
    
    @SuppressWarnings("nls")
    private static final String[] flagValues;

    // the strings are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[2];
        unpack("\u0002~\rMMRC\u0006\u0000t\u0007H]Z", '\u0007', 24, decoded, 0);
        flagValues = decoded;
    }
    
    public static void toggleHierarchy() {
        int[] compactState = EcNlViewEditorAction.getCompactState();
        IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
        int[] localCompactCopy = compactState;
        if (editor instanceof EcBasicVisualizationEditor) {
            if (((EcBasicVisualizationEditor) editor).getType() == VisualizationType.Type.FSM) {
                return;
            }
            String selectedObjectID = ((EcBasicVisualizationEditor) editor).getSelectionID();
            if (selectedObjectID == null || selectedObjectID.isEmpty()) {
                return;
            }
            String currentState = ((EcBasicVisualizationEditor) editor).getWidget().flagBySelectionID(selectedObjectID);
            // toggle
            boolean folded = currentState.equalsIgnoreCase(flagValues[1]);
            if (folded) {                
                ((EcBasicVisualizationEditor) editor).getWidget().unfoldBySelectionID(selectedObjectID);
            } if ((!folded || localCompactCopy != null)
                    && (currentState.equalsIgnoreCase(flagValues[0]) || currentState.equals(""))) {
                ((EcBasicVisualizationEditor) editor).getWidget().foldBySelectionID(selectedObjectID);
            }            
            ((EcBasicVisualizationEditor) editor).getWidget().regenerateCurrentPage();
            ((EcBasicVisualizationEditor) editor).getWidget().centerObjectsBySelectionID(selectedObjectID);
       }
    }
   
    public static Object[] getIEcElement(String action, String id) {
        int[] compactState = EcNlViewEditorAction.getCompactState();
        Object ret = EcEditorNative.getInstance().getEcElementFromVisEditor(action, id);
        Object[] elems = null;
        int[] localCompactCopy = compactState;
        if(ret != null && ret instanceof IEcElement) {
            elems = new IEcElement[] {(IEcElement)ret};
        }
        else {
            IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
            if(editor instanceof EcBasicVisualizationEditor && ((EcBasicVisualizationEditor) editor).isBdVis()) {
                String []path = EcEditorNative.getInstance().getBdVhdlVisElementPath(action, id);
                if(path != null && path.length==2) {
                    EcVisualizationContentOutlinePage page = (EcVisualizationContentOutlinePage) EcEclipseUiUtils.getActiveContentPage();
                    Object ecObj = page.getBdIEcElement(path[0], path[1]);

                    if(ecObj != null && ecObj instanceof IEcElement) {
                        elems = new IEcElement[] {(IEcElement)ecObj};
                    }
                }
                return elems;
            }
            else {   
                elems = EcEditorNative.getInstance().getEcElemConnectionsFromVisEditor(action, id);
            }
        }
        if(localCompactCopy != null) {
            EcNlViewEditorAction.setCompactState(EcNlViewEditorAction.getCompactState());
        }
        
        return elems;
    }

    // splits the packed text into chunks, each one preceded by its length, and decodes them
    private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
        int pos = 0;
        int chunkLength = firstLength;
        while (true) {
            target[index++] = decode(key, toChars(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos >= packed.length()) {
                return index;
            }
            chunkLength = packed.charAt(pos);
            pos++;
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 32;
                    break;
                case 5:
                    mask = 38;
                    break;
                default:
                    mask = 47;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
