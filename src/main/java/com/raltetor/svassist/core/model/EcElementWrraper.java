package com.raltetor.svassist.core.model;

import com.raltetor.svassist.core.lightweightmodel.LWEObject;

import java.util.LinkedList;
import java.util.Objects;

/**
 * An element as shown in a browser tree: the element and the tree element above it.
 */
public class EcElementWrraper implements IEcElement
{
	private final IEcElement parent;
	private final IEcElement object;

	/**
	 * @param parent the tree element above, null at the top
	 * @param child the wrapped element
	 */
	public EcElementWrraper(IEcElement parent, IEcElement child)
	{
		this.parent = parent;
		this.object = child;
	}

	/**
	 * @return the wrapped element
	 */
	public Object getObject()
	{
		return object;
	}

	public IEcElement getParentElement()
	{
		return parent;
	}

	/**
	 * @return the tree node references from the top of the tree down to the element (references 0 left out)
	 */
	public static Long[] getFullPath(IEcElement element)
	{
		LinkedList<Long> path = new LinkedList<Long>();
		IEcElement current = element;
		while (current != null)
		{
			IEcElement next = null;
			if (current instanceof EcElementWrraper)
			{
				EcElementWrraper wrapper = (EcElementWrraper) current;
				if (wrapper.parent == null)
				{
					next = wrapper.object;
				}
				else
				{
					addFirst(path, wrapper.object);
					next = wrapper.parent;
				}
			}
			else
			{
				addFirst(path, current);
				if (current instanceof EcElement)
				{
					next = ((EcElement) current).getParentElement();
				}
			}
			current = next;
		}
		return path.toArray(new Long[path.size()]);
	}

	private static void addFirst(LinkedList<Long> path, IEcElement element)
	{
		if (element != null && element.getRefTreeNode() != 0)
		{
			path.addFirst(Long.valueOf(element.getRefTreeNode()));
		}
	}

	@Override
	public String getElementName()
	{
		return object.getElementName();
	}

	@Override
	public Object getProperty(String name)
	{
		return object.getProperty(name);
	}

	@Override
	public void setProperty(String name, String value)
	{
		object.setProperty(name, value);
	}

	@Override
	public void setHidden(String path, boolean hidden)
	{
		object.setHidden(path, hidden);
	}

	@Override
	public long getRefTreeNode()
	{
		return object.getRefTreeNode();
	}

	@Override
	public long getBrTreeNodeRef()
	{
		return object.getBrTreeNodeRef();
	}

	@Override
	public LWEObject getXTextRefTreeNode()
	{
		return object.getXTextRefTreeNode();
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof EcElementWrraper))
		{
			return false;
		}
		EcElementWrraper wrapper = (EcElementWrraper) other;
		return Objects.equals(object, wrapper.object) && Objects.equals(parent, wrapper.parent);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(object, parent);
	}

	@Override
	public String toString()
	{
		return String.valueOf(object);
	}
}
