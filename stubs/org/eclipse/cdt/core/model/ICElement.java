// Small replacement for Eclipse CDT's ICElement: only the member the plug-in calls.
package org.eclipse.cdt.core.model;

/**
 * An element of the C model.
 */
public interface ICElement {

	/**
	 * @return the name of this element
	 */
	String getElementName();
}
