package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class FoldUnfoldCommand extends EcBrowserCmd {
    
    @SuppressWarnings("nls")
    private static final String[] labels;

    // the strings are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[4];
        int count = unpack("vB\u0018&wUY]G\u001d16eUQE\u000f\u0011mC\u00134wUY]G\u001d16eUQE\u000f", '\u0011', 86, decoded, 0);
        unpack("Qe?\u0001P{~md4\u0000\u0003\u000cJd4\u0013P{~md4\u0000\u0003", '\f', 113, decoded, count);
        labels = decoded;
    }

    @Override
    protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
        EcVisualizationWidget w = EcVisualizationUtils.getVisWidget();
        if (w != null) {
            String objectID = w.getSelectionId();
            
	      Boolean FieldFlag = new Boolean(false);
	      Boolean RoutineFlag = new Boolean(false);
        if (event.getTrigger() instanceof org.eclipse.swt.widgets.Event) {
          Widget item = ((org.eclipse.swt.widgets.Event)event.getTrigger()).widget;
          if (item!= null) {
             Object itemData = item.getData();
             if (itemData instanceof CommandContributionItem) {
               CommandContributionItemParameter data = ((CommandContributionItem) itemData).getData();
               if (data != null) {
                 String label = data.label;
                 if (label != null) {
                   if (label.equals(labels[1])|label.equals(labels[0])) {
                    FieldFlag = true;
                  } else if (label.equals(labels[3])|label.equals(labels[2])) {
                    RoutineFlag = true;
                  } 
                }  
              }
            }
          }
        }

        String ret = null;
        if (FieldFlag)
          ret = w.toggleCompactField(objectID);
        else if (RoutineFlag)
          ret = w.toggleCompactRoutine(objectID);

        EcVisualizationUtils.setDirty(true,ret);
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
            chars[0] ^= 0x6a;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 1;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
