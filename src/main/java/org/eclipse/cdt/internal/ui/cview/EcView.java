package org.eclipse.cdt.internal.ui.cview;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.PageBookView;

/**
 * Finds the browser page shown by a workbench view (the Outline view for the diagram
 * editors) from the view's display name.
 */
public final class EcView {

	private EcView() {
	}

	/**
	 * Finds the view of the active workbench page whose display name is the given one
	 * and answers its current page when that page is a column aware browser.
	 *
	 * @param name the display name of the view, e.g. "Outline"
	 * @return the view's current browser page, or null when the view is not open or
	 *         shows another kind of page
	 */
	public static IColumnAwareBrowser findViewByDisplayName(String name) {
		final IWorkbenchPage page = EcEclipseUiUtils.getActivePage();
		if (name == null || page == null) {
			return null;
		}
		for (IViewReference reference : page.getViewReferences()) {
			if (!name.trim().equals(reference.getPartName()) && !name.trim().equals(reference.getTitle())) {
				continue;
			}
			final IViewPart view = reference.getView(true);
			if (view instanceof PageBookView) {
				final IPage current = ((PageBookView) view).getCurrentPage();
				if (current instanceof IColumnAwareBrowser) {
					return (IColumnAwareBrowser) current;
				}
			}
		}
		return null;
	}
}
