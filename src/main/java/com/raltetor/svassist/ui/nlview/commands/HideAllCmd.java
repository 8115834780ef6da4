/*
 * Hides the selected items in the current visualization widget, refreshes the outline, and marks
 * the view dirty using the string that hideSelected returned.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class HideAllCmd extends EcBrowserCmd {

    @Override
    protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
        EcVisualizationWidget w = EcVisualizationUtils.getVisWidget();
        if (w != null) {
            // The hide runs before the outline refresh so the refresh shows the new state. Its
            // result is kept for setDirty. With no widget, nothing happens and null is returned.
            String ret = w.hideSelected();
             //This will refresh the outline image immediately after the hiding
            EcVisualizationUtils.refreshVisOutline();
            EcVisualizationUtils.setDirty(true, ret);
        }
        return null;
    }

}
