package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.FileTypes;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

public class NLViewPrintAction extends Action {

    private EcBasicVisualizationEditor nlvEditor = null;
    
    @SuppressWarnings("nls")
    private final static String[] labels;

    // the strings are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[3];
        unpack("00KW\u0016G\u001b\u00187+L]\r\u0010\u001c\u0008yu\\\nD;\u0004+LC\r\u0010.\u000e5@\u0007\u0008*\u000b]\u0018]\r", '\u0007', 36, decoded, 0);
        labels = decoded;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        int[] compactState = EcNlViewEditorAction.getCompactState();
        String printMode = System.getProperty(labels[2]);        
        int[] localCompactCopy = compactState;
        if (!printMode.startsWith(labels[0])) {
            String printFile = EcAsk.askPathname(labels[1],
                                                "",
                                                new FileTypes[] {FileTypes.POSTSCRIPT_FILES, FileTypes.ALL_FILES},
                                                 SWT.SAVE);
            if (printFile == null || printFile == "") {
                return;
            }
            String filePath = printFile.replace('\\', '/');
            getNlvEditor().getWidget().printToFile(filePath);
			if (localCompactCopy != null) {
				getNlvEditor().getWidget().print();
			}
        }
        else {
            getNlvEditor().getWidget().print();
        }
		if(EcNlViewEditorAction.getCompactState() != null ) {
			EcNlViewEditorAction.setCompactState(new int[5]);
		}
    }
    
    protected EcBasicVisualizationEditor getNlvEditor() {
        return nlvEditor;
    }
    
    public void setNlvEditor(EcBasicVisualizationEditor nlvEditor) {
        this.nlvEditor = nlvEditor;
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
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 93;
                    break;
                case 5:
                    mask = 20;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
