/*
 * Stand-in for the editor side of the product's native C++ core (a JNI facade there, which also generates the
 * diagrams): it answers from the design that EcDesignDatabase reads, and "generating" a diagram opens the diagram
 * file that the description names for the element. The arguments naming diagram objects are names or object ids,
 * as EcDesignDatabase.findObject takes them.
 */
package com.raltetor.svassist.core.dll;

import com.raltetor.svassist.core.model.EcElement;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.internal.model.bd.BdElement;

import java.util.ArrayList;
import java.util.List;

public class EcEditorNative
{
	private static final EcEditorNative INSTANCE = new EcEditorNative();

	public static EcEditorNative getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return the element of the diagram object (an instance and a pin, a port, a state and a field...), null for
	 *         a connection or an unknown object
	 */
	public IEcElement getEcElementFromVisEditor(String instance, String pin)
	{
		return EcDesignDatabase.get().findObject(instance, pin);
	}

	/**
	 * @return the connections the diagram object names (a net, the transition between two states), never null
	 */
	public IEcElement[] getEcElemConnectionsFromVisEditor(String instance, String pin)
	{
		List<BdElement> connections = EcDesignDatabase.get().findConnections(instance, pin);
		return connections.toArray(new IEcElement[connections.size()]);
	}

	/**
	 * @return true when the instance opens a block diagram of its own
	 */
	public boolean isBdInstance(String instance)
	{
		return property(instance, EcDesignDatabase.DIAGRAM) != null;
	}

	/**
	 * Opens the block diagram of the instance.
	 *
	 * @return the path of the diagram file, null when the instance has none
	 */
	public String visualizeBdInstance(String instance)
	{
		return EcDesignDatabase.open(property(instance, EcDesignDatabase.DIAGRAM), true);
	}

	/**
	 * @return true when the instance is an embedded block
	 */
	public boolean isBdEmbeddedBlock(String instance)
	{
		return property(instance, EcDesignDatabase.TEXT) != null;
	}

	/**
	 * @return {file, title} of the embedded block's text, null when the instance is not an embedded block
	 */
	public String[] getBdEmbeddedBlockText(String instance)
	{
		String text = property(instance, EcDesignDatabase.TEXT);
		return text == null ? null : new String[] { text, property(instance, EcDesignDatabase.TITLE) };
	}

	/**
	 * @return {unit name, references from the unit down to the element joined by "."}, the way to find the
	 *         element from the unit's root node (LWEObjectUtils.getLWRootObject), null for an unknown object
	 */
	public String[] getBdVhdlVisElementPath(String instance, String pin)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.findAny(instance, pin);
		if (element == null || element.getParentElement() == null)
		{
			return null;
		}
		List<String> refs = design.refPath(element);
		return new String[] { design.unitOf(element).getElementName(),
				String.join(EcModelNative.PATH_SEPARATOR, refs.subList(1, refs.size())) };
	}

	/**
	 * Opens the diagram of the class with its related classes.
	 */
	public void visualizeSproutUmlClass(String instance, String pin)
	{
		BdElement block = classBlock(instance, pin);
		if (block != null)
		{
			EcDesignDatabase.open((String) block.getProperty(EcDesignDatabase.SPROUT), true);
		}
	}

	/**
	 * Opens the diagram of the class without its related classes.
	 */
	public void visualizeUnsproutUmlClass(String instance, String pin)
	{
		BdElement block = classBlock(instance, pin);
		if (block != null)
		{
			EcDesignDatabase.open((String) block.getProperty(EcDesignDatabase.UNSPROUT), true);
		}
	}

	/**
	 * @return true when the diagram object is a UML class (or one of its fields or routines)
	 */
	public boolean isClassBlock(String instance, String pin)
	{
		return classBlock(instance, pin) != null;
	}

	private static BdElement classBlock(String instance, String pin)
	{
		EcElement element = EcDesignDatabase.get().findObject(instance, pin);
		if (element != null && (element.getType() == EcElementType.FIELD || element.getType() == EcElementType.ROUTINE))
		{
			element = element.getParentElement();
		}
		return element != null && element.getType() == EcElementType.CLASS ? (BdElement) element : null;
	}

	/**
	 * @return true when the net connects a pin of a BD instance
	 */
	public boolean isBdNetConnectedToInstance(String net)
	{
		return getBdNetConnectedInstances(net).length > 0;
	}

	/**
	 * Records the text of a call-out box on the element of the object (its "callout" property).
	 */
	public void addCalloutBox(String text, String objectId)
	{
		BdElement element = EcDesignDatabase.get().findAny(objectId);
		if (element != null)
		{
			element.setProperty(EcDesignDatabase.CALLOUT, text);
		}
	}

	/**
	 * @return a row {instance path (top.u_core), pin tree node reference} for each pin of a BD instance that the net
	 *         connects
	 */
	public String[][] getBdNetConnectedInstances(String net)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		List<String[]> rows = new ArrayList<String[]>();
		for (BdElement connection : design.findConnections(net))
		{
			for (BdElement end : design.getConnected(connection))
			{
				EcElement instance = end.getParentElement();
				if (end.getType() == EcElementType.PIN && instance.getProperty(EcDesignDatabase.DIAGRAM) != null)
				{
					rows.add(new String[] { String.join(EcModelNative.PATH_SEPARATOR, design.namePath(instance)),
							Long.toString(end.getRefTreeNode()) });
				}
			}
		}
		return rows.toArray(new String[rows.size()][]);
	}

	/**
	 * @param refs tree node references of pins (or ports)
	 * @param file a block diagram file
	 * @return the ids of the ports of that diagram that the pins stand for (pin A of an instance is port A inside)
	 */
	public String[] getBdPortsSelectionList(Long[] refs, String file)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		List<String> ids = new ArrayList<String>();
		for (Long ref : refs)
		{
			BdElement element = ref == null ? null : design.getElement(ref.longValue());
			if (element == null || file == null)
			{
				continue;
			}
			String id = "{port " + element.getElementName() + "}";
			if ((element.getType() == EcElementType.PIN || element.getType() == EcElementType.PORT)
					&& design.shows(file, id) && !ids.contains(id))
			{
				ids.add(id);
			}
		}
		return ids.toArray(new String[ids.size()]);
	}

	private static String property(String instance, String name)
	{
		BdElement element = EcDesignDatabase.get().findObject(instance);
		return element == null || element.getType() != EcElementType.INSTANCE ? null : (String) element.getProperty(name);
	}
}
