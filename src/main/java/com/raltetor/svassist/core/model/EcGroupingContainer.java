package com.raltetor.svassist.core.model;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;

/**
 * A node of a browser tree that groups elements under a label; it has no tree node reference of its own.
 */
public class EcGroupingContainer extends EcElement
{
	/**
	 * @param name the label of the group
	 * @param owner the element the group belongs to, null at the top
	 */
	public EcGroupingContainer(String name, EcElement owner)
	{
		super(name, EcElementType.GROUP, 0, owner);
	}

	/**
	 * @return the grouped elements, each wrapped with this group above it
	 */
	public ICElement[] getChildren() throws CModelException
	{
		ICElement[] children = new ICElement[getChildList().size()];
		for (int i = 0; i < children.length; i++)
		{
			children[i] = new EcElementWrraper(this, getChildList().get(i));
		}
		return children;
	}
}
