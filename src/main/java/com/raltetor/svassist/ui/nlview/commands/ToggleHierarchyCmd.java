/*
 * Toggles hierarchy display through the shared visualization command utilities. It ignores the
 * event and monitor and always returns null.
 */
package com.raltetor.svassist.ui.nlview.commands;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ToggleHierarchyCmd extends EcNlViewEditorAction {

	public ToggleHierarchyCmd() {
		super();
	}

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {

		EcVisulizationCmdUtils.toggleHierarchy();
		return null;
	}
}
