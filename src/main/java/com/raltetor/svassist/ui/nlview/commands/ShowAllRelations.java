/*
 * Reveals the relations of the object selected in the active visualization widget, then marks the
 * editor dirty, refreshes the visualization outline and returns focus to the active editor.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 *  Called from context menu to show all connections for the non displayed objects.
 */
public class ShowAllRelations extends EcBrowserCmd {
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if(visWidget != null){
			visWidget.showRelationships(visWidget.getSelectionId());
			// Unlike the call-out box commands, no widget result is passed to setDirty; the editor
			// is marked dirty with an empty second argument.
			EcVisualizationUtils.setDirty(true, "");
			EcVisualizationUtils.refreshVisOutline();
			EcEclipseUiUtils.getActiveEditor().setFocus();
		}
		return null;
	}
}
