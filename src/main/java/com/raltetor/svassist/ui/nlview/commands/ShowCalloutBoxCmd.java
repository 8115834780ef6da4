package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Shows the state call-out box of the selected item in the visualization.
 */
public class ShowCalloutBoxCmd extends EcBrowserCmd {
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// get active visualization widget
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if(visWidget != null){
			// get selected item context
			String key = visWidget.getSelectionId();
			// and call showStateCalloutBox of the widget for the selected item,
			// then mark the editor dirty with the returned value
			EcVisualizationUtils.setDirty(true, visWidget.showStateCalloutBox(key));
		}
		return null;
	}
}
