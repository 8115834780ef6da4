package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;
import com.raltetor.svassist.ui.nlview.EcVisStrings;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;
import com.raltetor.svassist.ui.nlview.NlviewXmlStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Builds the element items of the context menus of the diagram editor and of its outline page.
 */
public final class EcMenuManager {

	/** The command that hides or shows the objects its parameter names (ShowSelectedCmd). */
	private static final String SHOW_SELECTED_CMD = "com.raltetor.svassist.ui.nlview.show.selected";

	/** The parameter of ShowSelectedCmd and HideUnhideUmlCmd: the ids of the objects. */
	private static final String OBJECT_ID_PARAMETER = "objectId";

	private EcMenuManager() {
	}

	/**
	 * Adds the items of an element of the outline page: show it again when it is hidden in the
	 * diagram, otherwise hide it, show its connections and add or edit its annotation.
	 */
	public static void getElementContextMenu(Object element, IMenuManager mgr, IWorkbenchPart part, int count, String prefix) {
		EcVisualizationWidget widget = getWidget(part);
		// Only a single selected element gets these items.
		if (widget == null || count != 1) {
			return;
		}
		String name = element instanceof ICElement ? ((ICElement) element).getElementName() : null;

		// A hidden element gets only the item that shows it again; the other items act on a
		// visible diagram object.
		String hiddenId = findHidden(widget, name);
		if (hiddenId != null) {
			mgr.add(new Separator());
			mgr.add(createItem(SHOW_SELECTED_CMD, objectParameter(hiddenId), EcVisStrings.SHOW_IN_DIAGRAM));
			return;
		}

		// the editor selects the outline's element in the diagram (no selection event follows), so the diagram's
		// selection is the element; a state machine's selection names the clicked part first: {name state S}
		String id = widget.select().trim().replaceFirst("^\\{(name|field|routine) (\\S+ \\S+.*)", "{$2");
		// For example {name state S} becomes {state S}, while {inst u_core} is left as it is.
		// Nothing is added unless the selection names this element.
		if (id == null || !names(id, name)) {
			return;
		}
		mgr.add(new Separator());
		mgr.add(createItem(SHOW_SELECTED_CMD, objectParameter(id), EcVisStrings.HIDE_OBJECT));
		mgr.add(createItem(NlviewXmlStrings.COM_MENTOR_CERTE_UI_SHOW_ALL_RELATIONSHIPS_CMD, null, EcVisStrings.SHOW_ALL_CONNECTIONS));
		String annotationLabel = widget.isCalloutBoxAdded(id) ? EcVisStrings.EDIT_ANNOTATION : EcVisStrings.ADD_ANNOTATION;
		mgr.add(createItem(NlviewXmlStrings.COM_MENTOR_CERTE_UI_NLVIEW_ADD_NEW_CALLOUT_BOX_CMD, null, annotationLabel));
	}

	/**
	 * Adds the items of the element selected in the diagram that the editor's own items leave
	 * out: in a UML (FSM) diagram, hiding the selected relationship.
	 */
	public static void getVisualizationContextMenu(ICElement element, IMenuManager mgr, boolean isUml, IWorkbenchPart part) {
		EcVisualizationWidget widget = getWidget(part);
		if (widget == null || !isUml) {
			return;
		}
		// Only a selected connection gets the item; a null or empty id adds nothing.
		String connectionId = widget.getConnectionId();
		if (connectionId != null && !connectionId.isEmpty()) {
			mgr.add(new Separator());
			mgr.add(createItem(NlviewXmlStrings.COM_MENTOR_CERTE_UI_HideUnhideCmd, objectParameter(connectionId), EcVisStrings.HIDE_RELATIONSHIP));
		}
	}

	private static EcVisualizationWidget getWidget(IWorkbenchPart part) {
		// Outside the diagram editor, e.g. from its outline page, the current visualization widget
		// is used.
		if (part instanceof EcBasicVisualizationEditor) {
			return ((EcBasicVisualizationEditor) part).getWidget();
		}
		return EcVisualizationUtils.getVisWidget();
	}

	// the hidden object (instance, port, net, state or connection) whose name is the element's name
	private static String findHidden(EcVisualizationWidget widget, String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		// The first hidden object with the element's name is taken.
		List<String> hidden = widget.tokenize(widget.getHiddenObjects());
		for (String id : hidden) {
			if (names(id, name)) {
				return id;
			}
		}
		return null;
	}

	// true when the id ({type name ...}) names the element, or when there is no name to compare
	private static boolean names(String id, String name) {
		// For example {inst u_core} splits into inst and u_core, and u_core is compared with the
		// name; an id with fewer than two words names nothing.
		String[] words = id.replace('{', ' ').replace('}', ' ').trim().split(" +");
		if (words.length < 2) {
			return false;
		}
		return name == null || words[1].equals(name);
	}

	private static Map<String, String> objectParameter(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(OBJECT_ID_PARAMETER, id);
		return params;
	}

	private static CommandContributionItem createItem(String commandId, Map<String, String> params, String label) {
		// A null map adds a command without parameters.
		CommandContributionItemParameter param = new CommandContributionItemParameter(PlatformUI.getWorkbench(), null, commandId, params, null, null, null,
				label, null, null, CommandContributionItem.STYLE_PUSH, null, true);
		return new CommandContributionItem(param);
	}
}
