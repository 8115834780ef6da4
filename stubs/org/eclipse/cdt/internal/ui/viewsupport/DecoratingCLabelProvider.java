// Small replacement for Eclipse CDT's DecoratingCLabelProvider: a JFace DecoratingLabelProvider
// around a CUILabelProvider. There are no problem markers to decorate, so no decorator is set.
package org.eclipse.cdt.internal.ui.viewsupport;

import org.eclipse.jface.viewers.DecoratingLabelProvider;

/**
 * Decorating label provider for C model elements.
 */
public class DecoratingCLabelProvider extends DecoratingLabelProvider {

	public DecoratingCLabelProvider(CUILabelProvider labelProvider, boolean errorTick) {
		super(labelProvider, null);
	}
}
