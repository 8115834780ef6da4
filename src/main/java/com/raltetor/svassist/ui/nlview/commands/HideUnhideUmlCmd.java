package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.diagram.settings.FsmWidget;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class HideUnhideUmlCmd extends EcBrowserCmd {

    @SuppressWarnings("nls")
    private static final String[] labels;
    
    private static final String cachedLabel;

    // the strings are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[5];
        int count = unpack("SKbs\u0008T@ls\u0008g0_\u0001\u000f", '\u0004', 54, decoded, 0);
        unpack(",\u0014=,\u0014#TD\u000e1&ClR\u000c\u0018y:Q C\u0007\u0009<-\u0014\u0019k(]:%U?U\u0004\u0017\u00156>", '#', 105, decoded, count);
        labels = decoded;
        cachedLabel = labels[3];
    }

    @Override
    protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
        EcVisualizationWidget w = EcVisualizationUtils.getVisWidget();
        int[] compactState = EcNlViewEditorAction.getCompactState();
        if (w != null) {
            String objectID = w.getSelectionId();
            String connectionId = w.getConnectionId();
            
            Event e = (Event) event.getTrigger();
            int[] localCompactCopy = compactState;
            if (e != null) {
                Object data = e.widget.getData();
                if (data != null) {
                    CommandContributionItemParameter itemParam = ((CommandContributionItem) data).getData();
                    if(itemParam.label != null && (itemParam.label.toLowerCase().contains(labels[4]) | itemParam.label.toLowerCase().contains(labels[0]))) {
                        String parameter = event.getParameter(labels[1]);
                        if ((w instanceof FsmWidget || parameter.contains(labels[2])) && localCompactCopy == null) {
                            objectID = parameter;
                        } else {
                            objectID = parameter.replace("", "").replace("", "");
                        }
                    }
                }
            }
            
            String ret = null;
            if (!objectID.isEmpty()) {
                ret = w.toggleHide(objectID);
            } else if (!connectionId.isEmpty()) {
                ret = w.toggleHide(connectionId);
            }

            //This will refresh the outline image immediately after the hiding
            EcVisualizationUtils.refreshVisOutline();
            EcEclipseUiUtils.getActiveEditor().setFocus();

            EcVisualizationUtils.setDirty(true, ret);
        }
        return null;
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
            chars[0] ^= 0x4f;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 32;
                    break;
                case 4:
                    mask = 93;
                    break;
                case 5:
                    mask = 37;
                    break;
                default:
                    mask = 79;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
