/*
 * Traces the hierarchy downward in the visualization widget found by the visualization utilities.
 * It inherits its command handling from the browser command base.
 */
package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class TraceHierarchyDownCmd  extends EcBrowserCmd
{

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException 
	{
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		
		// With no widget available the command does nothing and still returns null.
		if (visWidget != null)
		{
			visWidget.TraceHierarchyDown();
		}
		return null;
	}		
}
