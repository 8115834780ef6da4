package com.raltetor.svassist.core.lightweightmodel;

import com.raltetor.svassist.core.model.IEcElement;

/**
 * The root node of a design unit (a module, a state machine, a class view), under the id it was looked up with.
 */
public class LWResource extends LWEObject
{
	private final String id;

	public LWResource(String id, IEcElement unit)
	{
		super(unit);
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
