// Small replacement for Eclipse CDT's CUILabelProvider: labels C model elements by name.
package org.eclipse.cdt.internal.ui.viewsupport;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Label provider for C model elements.
 */
public class CUILabelProvider extends LabelProvider {

	/**
	 * Text only; CDT's version also supplies element icons.
	 */
	@Override
	public String getText(Object element) {
		if (element instanceof ICElement) {
			String name = ((ICElement) element).getElementName();
			return name == null ? "" : name;
		}
		return super.getText(element);
	}
}
