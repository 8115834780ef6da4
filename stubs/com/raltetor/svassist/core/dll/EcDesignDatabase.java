/*
 * Stand-in for the design database of the product's native C++ core (which parses the HDL sources and
 * generates the diagrams). It reads a small design description, the file named by the system property
 * svassist.design, and holds the design's elements as the plug-in's model objects (BdElement). File names in it
 * are relative to the description. One statement a line, words separated by blanks, '#' starts a comment:
 *
 *   module NAME | fsm NAME | classes NAME   starts a design unit; the lines below belong to it
 *   diagram FILE                            a diagram file showing the unit (any unit, any number)
 * in a module:
 *   port NAME [in|out|inout|protocol]       a port (protocol: a protocol port)
 *   inst NAME CELL                          an instance of CELL (a module of the description or a leaf cell)
 *   pin INST NAME...                        pins of an instance (pins also come from nets and a module cell's ports)
 *   net NAME INST.PIN|PORT...               a net and what it connects ("bus" instead of "net": a protocol bus)
 *   bd INST FILE                            INST is a BD instance; FILE is the block diagram it opens
 *   embedded INST FILE [TITLE...]           INST is an embedded block; FILE holds its text
 * in an fsm: state NAME, transition FROM TO, field STATE NAME, routine STATE NAME
 * in classes: class NAME, relation FROM TO, field CLASS NAME, routine CLASS NAME,
 *   sprout CLASS FILE / unsprout CLASS FILE   the diagrams of the class with / without its related classes
 *
 * Elements are named in the diagrams by object ids: {inst U1} {pin U1 A} {port clk} {net n1} for modules,
 * {state S} {transition S T} {field S F} {routine S R} for state machines and classes (a class is a state).
 */
package com.raltetor.svassist.core.dll;

import com.raltetor.svassist.core.model.EcElement;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.internal.model.bd.BdElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public final class EcDesignDatabase
{
	public static final String DESIGN_PROPERTY = "svassist.design";

	public static final String CELL = "cell";
	public static final String DIRECTION = "direction";
	public static final String DIAGRAM = "diagram";
	public static final String TEXT = "text";
	public static final String TITLE = "title";
	public static final String SPROUT = "sprout";
	public static final String UNSPROUT = "unsprout";
	public static final String FROM = "from";
	public static final String TO = "to";
	public static final String CALLOUT = "callout";

	private static final Set<String> TYPE_WORDS = new HashSet<String>(
			Arrays.asList("inst", "pin", "port", "net", "state", "transition", "field", "routine"));

	private static EcDesignDatabase current;

	private final File file;
	private final long stamp;
	private final List<BdElement> units = new ArrayList<BdElement>();
	private final Map<Long, BdElement> elements = new HashMap<Long, BdElement>();
	private final Map<BdElement, List<String>> diagrams = new HashMap<BdElement, List<String>>();
	private final Map<BdElement, List<BdElement>> links = new HashMap<BdElement, List<BdElement>>();
	private final Map<String, Set<String>> shownIds = new HashMap<String, Set<String>>();
	private final Map<String, Long> shownStamps = new HashMap<String, Long>();
	private long nextRef = 1;

	/**
	 * @return the design of the description the system property names, read again when the file has changed
	 */
	public static synchronized EcDesignDatabase get()
	{
		String name = System.getProperty(DESIGN_PROPERTY);
		File design = name == null || name.trim().isEmpty() ? null : new File(normalize(name.trim()));
		if (current == null || !Objects.equals(current.file, design)
				|| (design != null && design.lastModified() != current.stamp))
		{
			current = new EcDesignDatabase(design);
		}
		return current;
	}

	private EcDesignDatabase(File design)
	{
		file = design;
		stamp = design == null ? 0 : design.lastModified();
		if (design == null)
		{
			return;
		}
		try
		{
			read(Files.readAllLines(design.toPath()));
		}
		catch (IOException e)
		{
			System.err.println("Cannot read the design description " + design + ": " + e.getMessage());
		}
	}

	// ---------------------------------------------------------------- reading the description

	private void read(List<String> lines)
	{
		BdElement unit = null;
		for (int n = 0; n < lines.size(); n++)
		{
			String line = lines.get(n);
			int comment = line.indexOf('#');
			String[] w = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
			if (w[0].isEmpty())
			{
				continue;
			}
			if (w.length < 2 || (unit == null && !isUnitWord(w[0])) || !statement(unit, w))
			{
				System.err.println(file.getName() + ":" + (n + 1) + ": statement not understood: " + line.trim());
				continue;
			}
			if (isUnitWord(w[0]))
			{
				unit = units.get(units.size() - 1);
			}
		}
		// the instances of a module get the pins of the module's ports
		for (BdElement module : units)
		{
			for (EcElement inst : module.getChildList())
			{
				BdElement cell = inst.getType() == EcElementType.INSTANCE
						? unitNamed((String) inst.getProperty(CELL)) : null;
				if (cell == null)
				{
					continue;
				}
				for (EcElement port : cell.getChildList())
				{
					if (port.getType() == EcElementType.PORT || port.getType() == EcElementType.PROTOCOL_PORT)
					{
						pin((BdElement) inst, port.getElementName());
					}
				}
			}
		}
	}

	private static boolean isUnitWord(String word)
	{
		return word.equals("module") || word.equals("fsm") || word.equals("classes");
	}

	// Adds what one statement describes; false when it is not understood.
	private boolean statement(BdElement unit, String[] w)
	{
		switch (w[0])
		{
		case "module":
			units.add(create(w[1], EcElementType.MODULE, null));
			return true;
		case "fsm":
			units.add(create(w[1], EcElementType.FSM, null));
			return true;
		case "classes":
			units.add(create(w[1], EcElementType.CLASSES, null));
			return true;
		case "diagram":
			diagramsOf(unit).add(resolve(w[1]));
			return true;
		default:
			break;
		}
		if (unit.getType() == EcElementType.MODULE)
		{
			return moduleStatement(unit, w);
		}
		EcElementType box = unit.getType() == EcElementType.FSM ? EcElementType.STATE : EcElementType.CLASS;
		EcElementType link = unit.getType() == EcElementType.FSM ? EcElementType.TRANSITION : EcElementType.RELATION;
		switch (w[0])
		{
		case "state":
		case "class":
			return box == (w[0].equals("state") ? EcElementType.STATE : EcElementType.CLASS)
					&& child(unit, w[1], box) != null;
		case "field":
		case "routine":
			return w.length > 2 && child(child(unit, w[1], box), w[2],
					w[0].equals("field") ? EcElementType.FIELD : EcElementType.ROUTINE) != null;
		case "transition":
		case "relation":
			if (w.length < 3 || link != (w[0].equals("transition") ? EcElementType.TRANSITION : EcElementType.RELATION))
			{
				return false;
			}
			BdElement from = child(unit, w[1], box);
			BdElement to = child(unit, w[2], box);
			BdElement connection = child(from, w[1] + "->" + w[2], link);
			connection.setProperty(FROM, w[1]);
			connection.setProperty(TO, w[2]);
			links.put(connection, Arrays.asList(from, to));
			return true;
		case "sprout":
		case "unsprout":
			if (w.length < 3 || box != EcElementType.CLASS)
			{
				return false;
			}
			child(unit, w[1], box).setProperty(w[0].equals("sprout") ? SPROUT : UNSPROUT, resolve(w[2]));
			return true;
		default:
			return false;
		}
	}

	private boolean moduleStatement(BdElement module, String[] w)
	{
		switch (w[0])
		{
		case "port":
			BdElement port = child(module, w[1],
					w.length > 2 && w[2].equals("protocol") ? EcElementType.PROTOCOL_PORT : EcElementType.PORT);
			port.setProperty(DIRECTION, w.length > 2 ? w[2] : null);
			return true;
		case "inst":
			if (w.length < 3)
			{
				return false;
			}
			child(module, w[1], EcElementType.INSTANCE).setProperty(CELL, w[2]);
			return true;
		case "pin":
			for (int i = 2; i < w.length; i++)
			{
				pin(child(module, w[1], EcElementType.INSTANCE), w[i]);
			}
			return w.length > 2;
		case "net":
		case "bus":
			BdElement net = child(module, w[1], w[0].equals("net") ? EcElementType.NET : EcElementType.PROTOCOL_BUS);
			List<BdElement> connected = new ArrayList<BdElement>();
			for (int i = 2; i < w.length; i++)
			{
				int dot = w[i].indexOf('.');
				connected.add(dot > 0
						? pin(child(module, w[i].substring(0, dot), EcElementType.INSTANCE), w[i].substring(dot + 1))
						: portOf(module, w[i]));
			}
			links.put(net, connected);
			return true;
		case "bd":
			if (w.length < 3)
			{
				return false;
			}
			child(module, w[1], EcElementType.INSTANCE).setProperty(DIAGRAM, resolve(w[2]));
			return true;
		case "embedded":
			if (w.length < 3)
			{
				return false;
			}
			BdElement block = child(module, w[1], EcElementType.INSTANCE);
			block.setProperty(TEXT, resolve(w[2]));
			block.setProperty(TITLE, w.length > 3 ? String.join(" ", Arrays.copyOfRange(w, 3, w.length))
					: w[1] + " (embedded block)");
			return true;
		default:
			return false;
		}
	}

	private BdElement create(String name, EcElementType type, BdElement parent)
	{
		BdElement element = new BdElement(name, type, nextRef++, parent);
		elements.put(Long.valueOf(element.getRefTreeNode()), element);
		return element;
	}

	// The child of that name, created with the type when the parent has none.
	private BdElement child(BdElement parent, String name, EcElementType type)
	{
		EcElement existing = parent.getChild(name);
		return existing != null ? (BdElement) existing : create(name, type, parent);
	}

	private BdElement pin(BdElement instance, String name)
	{
		return child(instance, name, EcElementType.PIN);
	}

	private BdElement portOf(BdElement module, String name)
	{
		EcElement existing = module.getChild(name);
		return existing != null ? (BdElement) existing : create(name, EcElementType.PORT, module);
	}

	private List<String> diagramsOf(BdElement unit)
	{
		List<String> list = diagrams.get(unit);
		if (list == null)
		{
			list = new ArrayList<String>();
			diagrams.put(unit, list);
		}
		return list;
	}

	private String resolve(String name)
	{
		File named = new File(name);
		return normalize(named.isAbsolute() ? name : new File(file.getParentFile(), name).getPath());
	}

	/**
	 * @return the absolute, normalized form of a file path
	 */
	public static String normalize(String path)
	{
		return new File(path).getAbsoluteFile().toPath().normalize().toString();
	}

	// ---------------------------------------------------------------- queries

	/**
	 * @return the design units: modules, state machines, class views
	 */
	public List<BdElement> getUnits()
	{
		return Collections.unmodifiableList(units);
	}

	/**
	 * @return the element with that tree node reference, null when there is none
	 */
	public BdElement getElement(long ref)
	{
		return elements.get(Long.valueOf(ref));
	}

	/**
	 * @param id the name of a unit, or the path or name of one of its diagram files
	 * @return the unit, null when there is none
	 */
	public BdElement findUnit(String id)
	{
		if (id == null)
		{
			return null;
		}
		BdElement unit = unitNamed(id);
		if (unit != null)
		{
			return unit;
		}
		for (BdElement candidate : units)
		{
			for (String diagram : diagramsOf(candidate))
			{
				if (diagram.equals(normalize(id)) || new File(diagram).getName().equals(id))
				{
					return candidate;
				}
			}
		}
		return null;
	}

	private BdElement unitNamed(String name)
	{
		for (BdElement unit : units)
		{
			if (unit.getElementName().equals(name))
			{
				return unit;
			}
		}
		return null;
	}

	/**
	 * The element a diagram object stands for, not a connection. The arguments are names or object ids: braces and
	 * the type words are dropped. Two names are a parent and a child (an instance and a pin, a state and a field) or
	 * the ends of a transition (no element then); otherwise the first name that an element has, looked up in the
	 * units of the active diagram first. A dotted name is a path from a unit (top.u_core.clk).
	 */
	public BdElement findObject(String... args)
	{
		List<String> words = words(args);
		List<BdElement> scope = scope();
		if (words.size() >= 2)
		{
			BdElement child = childOf(words.get(0), words.get(1), scope);
			if (child == null)
			{
				child = childOf(words.get(1), words.get(0), scope);
			}
			if (child != null || transition(words.get(0), words.get(1), scope) != null)
			{
				return child;
			}
		}
		for (String word : words)
		{
			BdElement element = named(word, scope, false);
			if (element != null)
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * @return the connections (nets, buses, transitions, relations) that the arguments name, in the same way as
	 *         {@link #findObject(String...)}: nets by name, transitions by their two ends
	 */
	public List<BdElement> findConnections(String... args)
	{
		List<String> words = words(args);
		List<BdElement> scope = scope();
		List<BdElement> found = new ArrayList<BdElement>();
		if (words.size() >= 2)
		{
			BdElement transition = transition(words.get(0), words.get(1), scope);
			if (transition != null)
			{
				found.add(transition);
			}
		}
		for (String word : words)
		{
			BdElement element = named(word, scope, true);
			if (element != null && !found.contains(element))
			{
				found.add(element);
			}
		}
		return found;
	}

	/**
	 * @return the element the arguments name, a connection when no other element matches
	 */
	public BdElement findAny(String... args)
	{
		BdElement element = findObject(args);
		if (element == null)
		{
			List<BdElement> connections = findConnections(args);
			element = connections.isEmpty() ? null : connections.get(0);
		}
		return element;
	}

	/**
	 * @return what a connection connects: pins and ports for a net, the two ends of a transition
	 */
	public List<BdElement> getConnected(BdElement connection)
	{
		List<BdElement> connected = links.get(connection);
		return connected == null ? Collections.<BdElement> emptyList() : connected;
	}

	private static List<String> words(String... args)
	{
		List<String> words = new ArrayList<String>();
		for (String arg : args)
		{
			if (arg == null)
			{
				continue;
			}
			for (String word : arg.replace('{', ' ').replace('}', ' ').trim().split("\\s+"))
			{
				if (!word.isEmpty() && !TYPE_WORDS.contains(word))
				{
					words.add(word);
				}
			}
		}
		return words;
	}

	// The units of the active diagram first, then the others.
	private List<BdElement> scope()
	{
		String active = activeDiagram();
		List<BdElement> scope = new ArrayList<BdElement>(units);
		if (active != null)
		{
			int first = 0;
			for (BdElement unit : units)
			{
				if (diagramsOf(unit).contains(active))
				{
					scope.remove(unit);
					scope.add(first++, unit);
				}
			}
		}
		return scope;
	}

	private BdElement named(String word, List<BdElement> scope, boolean connection)
	{
		if (word.indexOf('.') > 0)
		{
			BdElement element = byPath(word);
			if (element != null && element.getType().isConnection() == connection)
			{
				return element;
			}
		}
		for (int depth = 0; depth < 3; depth++)
		{
			for (BdElement unit : scope)
			{
				BdElement element = named(unit, word, depth, connection);
				if (element != null)
				{
					return element;
				}
			}
		}
		return null;
	}

	// Looks for the element at that depth below the unit (0: the unit itself).
	private static BdElement named(EcElement element, String word, int depth, boolean connection)
	{
		if (depth == 0)
		{
			return element.getElementName().equals(word) && element.getType().isConnection() == connection
					? (BdElement) element : null;
		}
		for (EcElement child : element.getChildList())
		{
			BdElement found = named(child, word, depth - 1, connection);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private BdElement byPath(String path)
	{
		String[] names = path.split("\\.");
		EcElement element = unitNamed(names[0]);
		for (int i = 1; element != null && i < names.length; i++)
		{
			element = element.getChild(names[i]);
		}
		return (BdElement) element;
	}

	private BdElement childOf(String parentName, String childName, List<BdElement> scope)
	{
		BdElement parent = named(parentName, scope, false);
		EcElement child = parent == null ? null : parent.getChild(childName);
		return child != null && !child.getType().isConnection() ? (BdElement) child : null;
	}

	private BdElement transition(String from, String to, List<BdElement> scope)
	{
		BdElement start = named(from, scope, false);
		EcElement transition = start == null ? null : start.getChild(from + "->" + to);
		return transition != null && transition.getType().isConnection() ? (BdElement) transition : null;
	}

	/**
	 * @return the unit the element belongs to (the element itself for a unit)
	 */
	public BdElement unitOf(BdElement element)
	{
		EcElement unit = element;
		while (unit != null && unit.getParentElement() != null)
		{
			unit = unit.getParentElement();
		}
		return (BdElement) unit;
	}

	/**
	 * @return the names from the element's unit down to the element
	 */
	public List<String> namePath(EcElement element)
	{
		List<String> names = new ArrayList<String>();
		for (EcElement e = element; e != null; e = e.getParentElement())
		{
			names.add(0, e.getElementName());
		}
		return names;
	}

	/**
	 * @return the tree node references from the element's unit down to the element
	 */
	public List<String> refPath(EcElement element)
	{
		List<String> refs = new ArrayList<String>();
		for (EcElement e = element; e != null; e = e.getParentElement())
		{
			refs.add(0, Long.toString(e.getRefTreeNode()));
		}
		return refs;
	}

	/**
	 * @return the id that names the element in a diagram, null for a unit
	 */
	public static String objectId(EcElement element)
	{
		String name = element.getElementName();
		EcElement parent = element.getParentElement();
		switch (element.getType())
		{
		case INSTANCE:
			return "{inst " + name + "}";
		case PIN:
			return "{pin " + parent.getElementName() + " " + name + "}";
		case PORT:
		case PROTOCOL_PORT:
			return "{port " + name + "}";
		case NET:
		case PROTOCOL_BUS:
			return "{net " + name + "}";
		case STATE:
		case CLASS:
			return "{state " + name + "}";
		case TRANSITION:
		case RELATION:
			return "{transition " + element.getProperty(FROM) + " " + element.getProperty(TO) + "}";
		case FIELD:
			return "{field " + parent.getElementName() + " " + name + "}";
		case ROUTINE:
			return "{routine " + parent.getElementName() + " " + name + "}";
		default:
			return null;
		}
	}

	/**
	 * @return the id of the state or class box that holds the element in a state machine or class diagram
	 */
	public static String ownerId(EcElement element)
	{
		switch (element.getType())
		{
		case FIELD:
		case ROUTINE:
		case TRANSITION:
		case RELATION:
			return objectId(element.getParentElement());
		default:
			return objectId(element);
		}
	}

	/**
	 * @return the diagram files of the unit
	 */
	public List<String> getDiagrams(BdElement unit)
	{
		return Collections.unmodifiableList(diagramsOf(unit));
	}

	/**
	 * Chooses the diagram to select the element in: the active diagram when the workbench has one (null when it
	 * does not show the element), otherwise the first diagram of the element's unit that shows it.
	 *
	 * @param bd true for block diagrams only, false for the others, null for any
	 */
	public String chooseDiagram(BdElement element, Boolean bd)
	{
		String id = objectId(element);
		String active = activeDiagram();
		for (String diagram : diagramsOf(unitOf(element)))
		{
			if ((bd == null || bd.booleanValue() == diagram.endsWith(".bd")) && (id == null || shows(diagram, id))
					&& (active == null || active.equals(diagram)))
			{
				return diagram;
			}
		}
		return null;
	}

	/**
	 * @return the selection command for the element in the diagram: {file, id} (for a state machine or class
	 *         diagram {file, box id, id}), {file} for a unit, null without a file
	 */
	public static String[] selectCommand(String diagram, BdElement element)
	{
		String id = objectId(element);
		if (diagram == null)
		{
			return null;
		}
		if (id == null)
		{
			return new String[] { diagram };
		}
		if (diagram.endsWith(".fsm"))
		{
			return new String[] { diagram, ownerId(element), id };
		}
		return new String[] { diagram, id };
	}

	/**
	 * @return true when the diagram file shows the object with that id
	 */
	public synchronized boolean shows(String diagram, String id)
	{
		String path = normalize(diagram);
		File source = new File(path);
		Long modified = Long.valueOf(source.lastModified());
		if (!modified.equals(shownStamps.get(path)))
		{
			shownIds.put(path, readIds(source));
			shownStamps.put(path, modified);
		}
		return shownIds.get(path).contains(id);
	}

	// The ids of the objects a diagram file shows (its format: inn.mentorg.nlview.DiagramCanvas).
	private static Set<String> readIds(File diagram)
	{
		Set<String> ids = new HashSet<String>();
		List<String> lines;
		try
		{
			lines = Files.readAllLines(diagram.toPath());
		}
		catch (IOException e)
		{
			return ids;
		}
		for (String line : lines)
		{
			int comment = line.indexOf('#');
			String[] w = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
			if (w.length < 2)
			{
				continue;
			}
			switch (w[0])
			{
			case "inst":
			case "port":
			case "state":
				ids.add("{" + w[0] + " " + w[1] + "}");
				break;
			case "net":
				ids.add("{net " + w[1] + "}");
				for (int i = 2; i < w.length; i++)
				{
					int dot = w[i].indexOf('.');
					if (dot > 0)
					{
						ids.add("{pin " + w[i].substring(0, dot) + " " + w[i].substring(dot + 1) + "}");
					}
				}
				break;
			case "field":
			case "routine":
			case "transition":
				if (w.length > 2)
				{
					ids.add("{" + w[0] + " " + w[1] + " " + w[2] + "}");
				}
				break;
			default:
				break;
			}
		}
		return ids;
	}

	// ---------------------------------------------------------------- the workbench

	/**
	 * @return the path of the file in the workbench's active editor, null without a workbench or an editor on a file
	 */
	public static String activeDiagram()
	{
		String path = EcEclipseUiUtils.getActiveEditorFilePath();
		return path == null ? null : normalize(path);
	}

	/**
	 * Opens the file in the workbench, a workspace file when the workspace has one at that place.
	 *
	 * @return the path of the file, null when there is no such file
	 */
	public static String open(final String path, final boolean activate)
	{
		if (path == null || !new File(path).isFile())
		{
			return null;
		}
		if (PlatformUI.isWorkbenchRunning())
		{
			Runnable opener = new Runnable()
			{
				@Override
				public void run()
				{
					EcEclipseUiUtils.openFileInEditor(path, activate);
				}
			};
			Display display = PlatformUI.getWorkbench().getDisplay();
			if (Display.getCurrent() == display)
			{
				opener.run();
			}
			else
			{
				display.syncExec(opener);
			}
		}
		return path;
	}
}
