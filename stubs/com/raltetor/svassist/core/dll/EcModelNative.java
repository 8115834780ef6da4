/*
 * Stand-in for the model side of the product's native C++ core (a JNI facade there): it answers from the design
 * that EcDesignDatabase reads. Paths joined into one string use "." between their parts.
 */
package com.raltetor.svassist.core.dll;

import com.raltetor.svassist.core.model.EcElement;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.internal.model.bd.BdElement;

import java.util.List;

public class EcModelNative
{
	/** The separator of the parts of a path given as one string. */
	public static final String PATH_SEPARATOR = ".";

	private static final EcModelNative INSTANCE = new EcModelNative();

	public static EcModelNative getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @param browserKind the browser asking (every browser shows the same tree)
	 * @param node the tree node reference of an element
	 * @param refs true for the tree node references, false for the names
	 * @return the path of the element from the top of the tree, null for an unknown node
	 */
	public String[] getNodeFullPathinBrowser(String browserKind, long node, boolean refs)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.getElement(node);
		if (element == null)
		{
			return null;
		}
		List<String> path = refs ? design.refPath(element) : design.namePath(element);
		return path.toArray(new String[path.size()]);
	}

	/**
	 * Opens the file behind the element in the workbench: the block diagram of a BD instance, the text of an
	 * embedded block, otherwise the diagram of its unit that shows it.
	 */
	public void openTreeNodeRef(long node, boolean activate)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.getElement(node);
		if (element == null)
		{
			return;
		}
		String path = (String) element.getProperty(EcDesignDatabase.DIAGRAM);
		if (path == null)
		{
			path = (String) element.getProperty(EcDesignDatabase.TEXT);
		}
		if (path == null)
		{
			path = design.chooseDiagram(element, null);
		}
		if (path == null)
		{
			List<String> diagrams = design.getDiagrams(design.unitOf(element));
			path = diagrams.isEmpty() ? null : diagrams.get(0);
		}
		EcDesignDatabase.open(path, activate);
	}

	/**
	 * @return the top elements of the design tree: its modules, state machines and class views
	 */
	public Object[] getBrowserRootEcChildren(String browserKind)
	{
		List<BdElement> units = EcDesignDatabase.get().getUnits();
		return units.toArray(new IEcElement[units.size()]);
	}

	/**
	 * @param node the tree node reference of the element (the last reference of the path when it is unknown)
	 * @param path the references from the top of the tree down to the element
	 * @param context the browser's path options (every browser shows the same tree)
	 * @return the children of the element
	 */
	public Object[] getEcChildrenFromPath(String browserKind, long node, Long[] path, Object context)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.getElement(node);
		if (element == null && path != null && path.length > 0 && path[path.length - 1] != null)
		{
			element = design.getElement(path[path.length - 1].longValue());
		}
		if (element == null)
		{
			return new IEcElement[0];
		}
		List<EcElement> children = element.getChildList();
		return children.toArray(new IEcElement[children.size()]);
	}

	/**
	 * @return the path of the diagram object's element in the browser tree as one string: the names from its
	 *         unit down ("top.U1.A"), or the tree node references in a block diagram; "" for an unknown object
	 */
	public String getVizItemFullPath(String instance, String pin)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.findAny(instance, pin);
		if (element == null)
		{
			return "";
		}
		String active = EcDesignDatabase.activeDiagram();
		boolean bd = active != null && active.endsWith(".bd");
		return String.join(PATH_SEPARATOR, bd ? design.refPath(element) : design.namePath(element));
	}

	/**
	 * @return {file, id} that selects the element in a block diagram, null when none shows it
	 */
	public String[] getSelectBdVisCmd(long node)
	{
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element = design.getElement(node);
		return element == null ? null : EcDesignDatabase.selectCommand(design.chooseDiagram(element, Boolean.TRUE), element);
	}

	/**
	 * @param path the tree node references from the top of the tree down to the element
	 * @return {file, id...} that selects the element in a schematic, state machine or class diagram (see
	 *         EcDesignDatabase.selectCommand), null when none shows it
	 */
	public String[] getSelectVisCmd(String browserKind, String[] path)
	{
		if (path == null || path.length == 0)
		{
			return null;
		}
		EcDesignDatabase design = EcDesignDatabase.get();
		BdElement element;
		try
		{
			element = design.getElement(Long.parseLong(path[path.length - 1].trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		return element == null ? null
				: EcDesignDatabase.selectCommand(design.chooseDiagram(element, Boolean.FALSE), element);
	}

	/**
	 * @return {file, id} that selects the element in that block diagram file, null when it does not show it
	 */
	public String[] getEditorSelectBdVisCmd(long node, String file)
	{
		BdElement element = EcDesignDatabase.get().getElement(node);
		String id = element == null ? null : EcDesignDatabase.objectId(element);
		if (file == null || id == null || !EcDesignDatabase.get().shows(file, id))
		{
			return null;
		}
		return new String[] { file, id };
	}
}
