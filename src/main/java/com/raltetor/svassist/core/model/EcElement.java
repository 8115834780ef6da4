package com.raltetor.svassist.core.model;

import com.raltetor.svassist.core.lightweightmodel.LWEObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A design element: a name, a kind, properties, children, a tree node reference and hidden flags per path.
 */
public class EcElement implements IEcElement
{
	private final String name;
	private final EcElementType type;
	private final long ref;
	private final EcElement parent;
	private final List<EcElement> children = new ArrayList<EcElement>();
	private final Map<String, String> properties = new HashMap<String, String>();
	private final Map<String, Boolean> hidden = new HashMap<String, Boolean>();
	private LWEObject lightweightNode;

	/**
	 * Creates the element and adds it to the children of its parent.
	 *
	 * @param ref the tree node reference, 0 for none
	 * @param parent the parent element, null for a top element
	 */
	public EcElement(String name, EcElementType type, long ref, EcElement parent)
	{
		this.name = name;
		this.type = type;
		this.ref = ref;
		this.parent = parent;
		if (parent != null)
		{
			parent.children.add(this);
		}
	}

	@Override
	public String getElementName()
	{
		return name;
	}

	public EcElementType getType()
	{
		return type;
	}

	public EcElement getParentElement()
	{
		return parent;
	}

	public List<EcElement> getChildList()
	{
		return Collections.unmodifiableList(children);
	}

	/**
	 * @return the child with the given name, null when there is none
	 */
	public EcElement getChild(String childName)
	{
		for (EcElement child : children)
		{
			if (child.name.equals(childName))
			{
				return child;
			}
		}
		return null;
	}

	@Override
	public Object getProperty(String key)
	{
		return properties.get(key);
	}

	@Override
	public void setProperty(String key, String value)
	{
		if (value == null)
		{
			properties.remove(key);
		}
		else
		{
			properties.put(key, value);
		}
	}

	@Override
	public void setHidden(String path, boolean value)
	{
		hidden.put(path, Boolean.valueOf(value));
	}

	/**
	 * @return true when the element was hidden in the diagram named by the path
	 */
	public boolean isHidden(String path)
	{
		return Boolean.TRUE.equals(hidden.get(path));
	}

	@Override
	public long getRefTreeNode()
	{
		return ref;
	}

	@Override
	public long getBrTreeNodeRef()
	{
		return ref;
	}

	@Override
	public synchronized LWEObject getXTextRefTreeNode()
	{
		if (lightweightNode == null)
		{
			lightweightNode = new LWEObject(this);
		}
		return lightweightNode;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
