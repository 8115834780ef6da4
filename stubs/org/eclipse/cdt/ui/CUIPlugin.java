// Small replacement for Eclipse CDT's CUIPlugin: only the workbench shell look-up.
package org.eclipse.cdt.ui;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The C UI plug-in.
 */
public class CUIPlugin {

	/**
	 * CDT's CUIPlugin is an AbstractUIPlugin instance.
	 */
	private CUIPlugin() {
	}

	/**
	 * @return the shell of the active workbench window, or null if there is none
	 */
	public static Shell getActiveWorkbenchShell() {
		if (!PlatformUI.isWorkbenchRunning())
			return null;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null)
			return window.getShell();
		return null;
	}
}
