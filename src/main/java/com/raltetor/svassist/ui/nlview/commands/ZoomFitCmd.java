/*
 * Fits the whole diagram into the visualization widget's view. The widget is located through the
 * shared visualization utilities.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZoomFitCmd extends EcNlViewEditorAction {

	public ZoomFitCmd() {
		super();
	}

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {

		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		// When no widget is available nothing happens and null is still returned.
		if (visWidget != null) {
			visWidget.fullFit();
		}

		return null;
	}
}
