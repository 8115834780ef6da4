package com.raltetor.svassist.editors;

import com.raltetor.svassist.common.util.EcEclipseUtils;

import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.contexts.IContextService;

/**
 * Helpers for the plug-in's editors.
 */
public final class EcEditorUtils {

	private EcEditorUtils() {
	}

	/**
	 * Activates the command context with the given id for the part: the key bindings
	 * and handlers of that context are active while the part is.
	 */
	public static void activateContext(IWorkbenchPart part, String contextId) {
		if (part == null || !EcEclipseUtils.isValidNonWhiteString(contextId)) {
			return;
		}
		final IWorkbenchPartSite site = part.getSite();
		if (site == null) {
			return;
		}
		final IContextService contextService = site.getService(IContextService.class);
		if (contextService != null) {
			contextService.activateContext(contextId);
		}
	}
}
