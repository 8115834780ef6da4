package com.raltetor.svassist.internal.vhdl.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.IParent;
import org.eclipse.cdt.core.model.ITranslationUnit;

/**
 * Collects the root children of the VHDL browser.
 */
public final class VhdlBrowserChildren {

	private VhdlBrowserChildren() {
	}

	/**
	 * @param model the C model, or a project or folder of it
	 * @param scope the text that the names of the shown sources contain, e.g. ".vhd"
	 * @return the sources of the model within the scope, from all its projects and folders
	 */
	public static Collection<ICElement> fromModel(IParent model, String scope) {
		List<ICElement> units = new ArrayList<ICElement>();
		if (model == null)
			return units;
		ICElement[] children;
		try {
			children = model.getChildren();
		} catch (CModelException e) {
			// A model whose children cannot be read adds nothing, so one unreadable folder leaves
			// the rest of the result intact.
			return units;
		}
		for (ICElement child : children) {
			if (!(child instanceof ITranslationUnit)) {
				// Projects and folders are searched recursively; other children that are not units
				// are skipped.
				if (child instanceof IParent)
					units.addAll(fromModel((IParent) child, scope));
				continue;
			}
			String name = child.getElementName();
			// Only the name is lowered, so the scope must be lower case to match; a null scope
			// takes every unit.
			if (scope == null || (name != null && name.toLowerCase(Locale.ROOT).contains(scope)))
				units.add(child);
		}
		return units;
	}

	/**
	 * @param children the children given by the design database, may be null
	 * @return the children without missing entries
	 */
	public static Collection<Object> fromNative(Object[] children) {
		List<Object> result = new ArrayList<Object>();
		if (children == null)
			return result;
		for (Object child : children) {
			if (child != null)
				result.add(child);
		}
		return result;
	}
}
