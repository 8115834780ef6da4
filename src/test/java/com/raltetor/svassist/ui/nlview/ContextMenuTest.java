/*
 * Checks the context menus of the diagram canvas and the Outline page by the labels they hold, and
 * checks that choosing an item changes the diagram. It also checks that the static callback API
 * acts on the open editor. Menus are read through labels, which turns separators into "-" and
 * strips mnemonic ampersands, so expected lists compare as plain strings.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.junit.jupiter.api.Test;

import inn.mentorg.nlview.DiagramCanvas;

public class ContextMenuTest extends WorkbenchTest {

	@Test
	public void nlvInstanceMenuHoldsTheInstanceItems() throws Exception {
		Menu menu = rightClick(canvas(open("top.nlv")), "{inst U1}");
		assertEquals("[Add Annotation, Hide, Toggle Hierarchy, Show All Relationships]", labels(menu).toString());
	}

	@Test
	public void fsmClassMenuHoldsTheFoldAndSproutItems() throws Exception {
		Menu menu = rightClick(canvas(open("classes.fsm")), "{state Shape}");
		assertEquals("[Add Annotation, -, Hide, Hide Declarations, Hide Methods, Show All Relationships, -, Sprout Class, Unsprout Class]",
				labels(menu).toString());
	}

	@Test
	public void emptySpotMenuZoomsIn() throws Exception {
		DiagramCanvas canvas = canvas(open("top.nlv"));
		// A null id right-clicks an empty spot of the canvas.
		Menu menu = rightClick(canvas, null);
		assertEquals("[Zoom In, Zoom Out, Zoom to Fit, -, Unhide All]", labels(menu).toString());
		double zoom = Double.parseDouble(canvas.command("zoom"));
		select(menu, "Zoom In");
		// One zoom in multiplies the zoom by 1.25, so a zoom of 0.8 becomes 1.0; the tolerance
		// absorbs floating-point rounding.
		assertEquals(zoom * 1.25, Double.parseDouble(canvas.command("zoom")), 1e-9);
	}

	@Test
	public void outlineElementMenuHidesAndShowsTheState() throws Exception {
		// a class of a UML class view, and an instance of a schematic: {file, element, object id}
		for (String[] object : new String[][] { { "classes.fsm", "Circle", "{state Circle}" }, { "top.nlv", "U1", "{inst U1}" } }) {
			DiagramCanvas canvas = canvas(open(object[0]));
			ContentOutline outline = (ContentOutline) page().showView(IPageLayout.ID_OUTLINE);
			EcVisualizationContentOutlinePage page = (EcVisualizationContentOutlinePage) outline.getCurrentPage();
			// Expanding first lets find reach nested items, such as a class or instance under its
			// parent.
			page.getViewer().expandAll();
			page.getViewer().setSelection(new StructuredSelection(find(page.getViewer().getTree().getItems(), object[1]).getData()), true);
			processEvents();
			Menu menu = page.getViewer().getControl().getMenu();
			// Sending Show fills the menu as if it were opened; it is sent again after hiding so
			// the items reflect the new state.
			menu.notifyListeners(SWT.Show, new Event());
			assertEquals(List.of(EcVisStrings.HIDE_OBJECT, EcVisStrings.SHOW_ALL_CONNECTIONS, EcVisStrings.ADD_ANNOTATION), labels(menu));
			select(menu, EcVisStrings.HIDE_OBJECT);
			assertEquals("hidden", canvas.command("ishidden", object[2]));

			menu.notifyListeners(SWT.Show, new Event());
			// A hidden object offers only the item that shows it again.
			assertEquals(List.of(EcVisStrings.SHOW_IN_DIAGRAM), labels(menu), object[1]);
			select(menu, EcVisStrings.SHOW_IN_DIAGRAM);
			assertEquals("visible", canvas.command("ishidden", object[2]));
		}
	}

	@Test
	public void callbackApiZoomsAndSelectsInTheOpenEditor() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		DiagramCanvas canvas = canvas(editor);
		double zoom = Double.parseDouble(canvas.command("zoom"));
		EcVisualizationCallbacks.zoomIn();
		assertEquals(zoom * 1.25, Double.parseDouble(canvas.command("zoom")), 1e-9);
		// Selecting through the callbacks sets the editor's selection id, its active instance and
		// the widget's selected element.
		EcVisualizationCallbacks.setSelectionId("{inst U1}", "U1", "");
		assertEquals("{inst U1}", editor.getSelectionID());
		assertEquals("U1", editor.getActiveInstance());
		assertEquals("U1", editor.getWidget().getSelection()[0].getElementName());
	}

	private static List<String> labels(Menu menu) {
		List<String> labels = new ArrayList<>();
		for (MenuItem item : menu.getItems()) {
			labels.add((item.getStyle() & SWT.SEPARATOR) != 0 ? "-" : item.getText().replace("&", ""));
		}
		return labels;
	}

	/**
	 * Depth-first search by item text: the first match wins, and null comes back when no item
	 * matches.
	 */
	private static TreeItem find(TreeItem[] items, String label) {
		for (TreeItem item : items) {
			TreeItem found = item.getText().equals(label) ? item : find(item.getItems(), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
