package com.raltetor.svassist.internal.model.bd;

import com.raltetor.svassist.core.model.EcElement;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;

import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;

/**
 * An element of the design browser tree as the design database gives it (every element it holds is one).
 */
public class BdElement extends EcElement
{
	public BdElement(String name, EcElementType type, long ref, BdElement parent)
	{
		super(name, type, ref, parent);
	}

	public String getName()
	{
		return getElementName();
	}

	/**
	 * @return the children of the element
	 */
	public ICElement[] getChildren() throws CModelException
	{
		List<EcElement> children = getChildList();
		return children.toArray(new IEcElement[children.size()]);
	}
}
