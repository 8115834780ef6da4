/*
 * Sprouts a UML class in the native visualization for the active instance and pin of the current
 * visualization editor. The native editor singleton does the work.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorPart;

public class SproutUmlCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {

    	IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
		
    	// Any other editor, or no active editor at all (instanceof is false for null), makes the
    	// command a no-op.
    	if (editor instanceof EcBasicVisualizationEditor) {
	        EcEditorNative.getInstance().visualizeSproutUmlClass(((EcBasicVisualizationEditor)editor).getActiveInstance(),((EcBasicVisualizationEditor)editor).getActivePin());
    	}
		
		// Returns null whether or not anything was sprouted.
		return null;
	}
}
