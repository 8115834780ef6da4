package com.raltetor.svassist.core.model;

import com.raltetor.svassist.core.lightweightmodel.LWEObject;

import org.eclipse.cdt.core.model.ICElement;

/**
 * An element of the design model: a module, an instance, a pin, a port, a net, a state, a class...
 */
public interface IEcElement extends ICElement
{
	/**
	 * @return the value of the named property, null when it is not set
	 */
	Object getProperty(String name);

	/**
	 * Sets a property; a null value removes it.
	 */
	void setProperty(String name, String value);

	/**
	 * Marks the element hidden or shown in the diagram (or diagram object) named by the path.
	 */
	void setHidden(String path, boolean hidden);

	/**
	 * @return the reference of the element's node in the design tree, 0 when it has none
	 */
	long getRefTreeNode();

	/**
	 * @return the reference of the element's node in the browser tree, 0 when it has none
	 */
	long getBrTreeNodeRef();

	/**
	 * @return the lightweight node of the element
	 */
	LWEObject getXTextRefTreeNode();
}
