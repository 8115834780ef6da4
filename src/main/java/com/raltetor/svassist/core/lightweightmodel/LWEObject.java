package com.raltetor.svassist.core.lightweightmodel;

import com.raltetor.svassist.core.model.EcElement;
import com.raltetor.svassist.core.model.IEcElement;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A lightweight node of the design tree: the element it stands for and the nodes of its children.
 */
public class LWEObject
{
	private final IEcElement element;

	public LWEObject(IEcElement element)
	{
		this.element = element;
	}

	/**
	 * @return the element of the node
	 */
	public IEcElement getElement()
	{
		return element;
	}

	/**
	 * @return the browser tree reference of the node's element, 0 when it has none
	 */
	public long getBrTreeNodeRef()
	{
		return element == null ? 0 : element.getBrTreeNodeRef();
	}

	/**
	 * @return the nodes of the element's children, in the element's order
	 */
	public Set<LWEObject> getChildren()
	{
		if (!(element instanceof EcElement))
		{
			return Collections.emptySet();
		}
		Set<LWEObject> children = new LinkedHashSet<LWEObject>();
		for (EcElement child : ((EcElement) element).getChildList())
		{
			children.add(child.getXTextRefTreeNode());
		}
		return children;
	}

	@Override
	public String toString()
	{
		return element == null ? "" : element.getElementName();
	}
}
