// Small replacement for Eclipse CDT's IParent: a C model element that holds others (the model, a project, a folder).
package org.eclipse.cdt.core.model;

/**
 * An element of the C model with children.
 */
public interface IParent {

	/**
	 * @return the elements this one holds
	 * @throws CModelException if the element cannot be read
	 */
	ICElement[] getChildren() throws CModelException;
}
