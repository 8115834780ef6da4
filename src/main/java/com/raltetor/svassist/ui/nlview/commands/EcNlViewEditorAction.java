/*
 * Base command handler that holds an editor set from outside, plus a static int array that all
 * subclasses share and that other commands read through getCompactState.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.common.commands.EcBaseCmdHandler;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;

public abstract class EcNlViewEditorAction extends EcBaseCmdHandler {
    private EcBasicVisualizationEditor nlvEditor = null;

    public void setNlvEditor(EcBasicVisualizationEditor nlvEditor) {
       this.nlvEditor = nlvEditor;
    }

    protected EcBasicVisualizationEditor getNlvEditor() {
        return nlvEditor;
    }
    
    private static int[] compactState;

    public static void setCompactState(int[] compactState) {
        EcNlViewEditorAction.compactState = compactState;
    }

    public static int[] getCompactState() {
        return compactState;
    }
    static {
        // compactState is still null when this block runs, so the check fails and the array stays
        // null until setCompactState is called.
        if (getCompactState() != null) {
            setCompactState(new int[1]);
         }
    }
}
