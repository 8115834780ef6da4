/*
 * Unhides every hidden object in the active visualization editor's widget, then returns keyboard
 * focus to that editor. It does nothing unless the active editor is a visualization editor that
 * has a widget.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorPart;

public class UnhideAllCmd  extends EcBrowserCmd{

	public UnhideAllCmd() {
		super();
	}

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {

		IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
		if (editor instanceof EcBasicVisualizationEditor) {
			EcVisualizationWidget widget = ((EcBasicVisualizationEditor)editor).getWidget();
			
			// A null widget skips both the unhide and the focus change, so the editor's focus is
			// left untouched.
			if (widget != null) {
				widget.getSelectionId();
				widget.unHideAll();
		        // bring focus to editor
		        EcEclipseUiUtils.getActiveEditor().setFocus();
			}
		}
		return null;
	}
}
