package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 	This class can be used to update the visualization after doing some changes . 
 */
public class RefreshCmd extends EcBrowserCmd {

	/**
	 * 	This method calls the EcVisualizationWidget.regenerate() to refresh the visualization content 
	 */
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// get active visWidget
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if(visWidget != null)
			visWidget.regenerate();
		return null;
	}
}
