package com.raltetor.svassist.core.lightweightmodel;

import com.raltetor.svassist.core.dll.EcDesignDatabase;
import com.raltetor.svassist.core.model.IEcElement;

/**
 * Lookups between lightweight nodes and the design database.
 */
public final class LWEObjectUtils
{
	private LWEObjectUtils()
	{
	}

	/**
	 * @param id the name of a design unit, or the path of one of its diagram files
	 * @return the root node of that unit, null when the design has no such unit
	 */
	public static LWResource getLWRootObject(String id)
	{
		IEcElement unit = EcDesignDatabase.get().findUnit(id);
		return unit == null ? null : new LWResource(id, unit);
	}

	/**
	 * @return the element the node stands for, null for none
	 */
	public static Object getICElementFromLWEObject(LWEObject node)
	{
		return node == null ? null : node.getElement();
	}
}
