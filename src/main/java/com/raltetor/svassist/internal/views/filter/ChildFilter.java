package com.raltetor.svassist.internal.views.filter;

import com.raltetor.svassist.core.model.EcElementWrraper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.cdt.core.model.ICElement;

/**
 * Filters the children of an outline element.
 */
public final class ChildFilter {

	private ChildFilter() {
	}

	/**
	 * @param parent the element whose children are filtered
	 * @param children the children, may be null
	 * @param mode how to filter
	 * @param hiddenNames the names of the elements to hide in HIDE_LISTED mode
	 * @param browserKind the kind of browser showing the children
	 * @return the children to show, never null
	 */
	public static Object[] apply(Object parent, Object[] children, FilterMode mode, Set<String> hiddenNames,
			String browserKind) {
		if (children == null)
			return new Object[0];
		List<Object> shown = new ArrayList<Object>(children.length);
		for (Object child : children) {
			if (child == null || child == parent)
				continue;
			if (mode == FilterMode.HIDE_LISTED && hiddenNames != null && hiddenNames.contains(nameOf(child)))
				continue;
			shown.add(child);
		}
		return shown.toArray();
	}

	private static String nameOf(Object element) {
		Object node = element;
		if (node instanceof EcElementWrraper)
			node = ((EcElementWrraper) node).getObject();
		if (node instanceof ICElement)
			return ((ICElement) node).getElementName();
		return String.valueOf(node);
	}
}
