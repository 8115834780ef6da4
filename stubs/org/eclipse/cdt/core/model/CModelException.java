// Small replacement for Eclipse CDT's CModelException: a CoreException of the C model.
package org.eclipse.cdt.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A checked exception thrown when the C model cannot be accessed.
 */
public class CModelException extends CoreException {

	private static final long serialVersionUID = 1L;

	private static final String PLUGIN_ID = "org.eclipse.cdt.core";

	public CModelException(IStatus status) {
		super(status);
	}

	public CModelException(Throwable e, int code) {
		super(new Status(IStatus.ERROR, PLUGIN_ID, code, String.valueOf(e.getMessage()), e));
	}
}
