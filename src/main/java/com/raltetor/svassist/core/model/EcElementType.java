package com.raltetor.svassist.core.model;

/**
 * The kinds of design elements.
 */
public enum EcElementType
{
	MODULE, FSM, CLASSES, INSTANCE, PIN, PORT, NET, STATE, TRANSITION, CLASS, RELATION, FIELD, ROUTINE, GROUP,
	PROTOCOL_PORT, PROTOCOL_BUS;

	/**
	 * @return true for the elements that connect others (nets, buses, transitions, relations)
	 */
	public boolean isConnection()
	{
		return this == NET || this == PROTOCOL_BUS || this == TRANSITION || this == RELATION;
	}
}
