package com.raltetor.svassist.common.commands;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Base of the command handlers: runs the command's work with a progress monitor.
 */
public abstract class EcBaseCmdHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		return baseExecute(event, new NullProgressMonitor());
	}

	protected abstract Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException;
}
