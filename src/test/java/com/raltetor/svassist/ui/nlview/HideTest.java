/*
 * Checks the ways a diagram editor hides and shows objects: the context menu's Hide item, the
 * hide.unhide toggle command, unhide.all, hiding a list of names, and show.all.relationships. Each
 * check reads the result from the canvas's own "ishidden" and "hidden" commands and, in several
 * tests, from the editor's widget too. Most checks also expect the editor to become dirty. The
 * loops run a schematic and a state machine through the same steps, and closeEditors at the end of
 * each pass gives the next file a fresh editor.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.ui.IPageLayout;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class HideTest extends WorkbenchTest {

	/**
	 * Pairs of an example file and the braced id of the object to click and hide in it.
	 */
	private static final String[][] OBJECTS = { { "top.nlv", "{inst U1}" }, { "ctrl.fsm", "{state IDLE}" } };

	/**
	 * Runs before each test, so every editor opens with the outline view already showing.
	 */
	@BeforeEach
	public void showOutline() throws Exception {
		page().showView(IPageLayout.ID_OUTLINE);
	}

	/**
	 * Asks the canvas rather than the widget; only the exact answer "hidden" counts as hidden, and
	 * any other answer counts as shown.
	 */
	private static boolean hidden(EcBasicVisualizationEditor editor, String id) {
		return canvas(editor).commandLine("ishidden " + id).equals("hidden");
	}

	@Test
	public void hidesTheSelectedObjectFromTheContextMenu() throws Exception {
		for (String[] object : OBJECTS) {
			EcBasicVisualizationEditor editor = open(object[0]);
			// One left click selects the object that the Hide item and the toggle act on.
			click(editor, object[1], 1);
			select(editor.contextMenuManager.getMenu(), "Hide");
			assertTrue(hidden(editor, object[1]), object[1]);
			assertTrue(editor.getWidget().isHidden(object[1]), object[1]);
			// "hidden" lists every hidden id, so after a single Hide it must be exactly this one.
			assertEquals(object[1], canvas(editor).commandLine("hidden"));
			assertTrue(editor.isDirty(), object[0]);
			// Closes without saving, so the dirty change never reaches the example file.
			closeEditors();
		}
	}

	@Test
	public void toggleHidesAndShowsTheSelectedObject() throws Exception {
		for (String[] object : OBJECTS) {
			EcBasicVisualizationEditor editor = open(object[0]);
			click(editor, object[1], 1);
			// The same command both hides and unhides, so a second run must show the object again.
			run("hide.unhide");
			assertTrue(hidden(editor, object[1]), object[1]);
			assertTrue(editor.isDirty(), object[0]);
			run("hide.unhide");
			assertFalse(hidden(editor, object[1]), object[1]);
			assertFalse(editor.getWidget().isHidden(object[1]), object[1]);
			closeEditors();
		}
	}

	@Test
	public void unhideAllShowsEveryHiddenObject() throws Exception {
		String[][] lists = { { "top.nlv", "{inst U1} {port clk} {net n_out}" }, { "ctrl.fsm", "{state IDLE} {transition RUN DONE}" } };
		for (String[] list : lists) {
			EcBasicVisualizationEditor editor = open(list[0]);
			// The list is given in the same braced form that "hidden" answers, so the two strings
			// compare directly.
			editor.getWidget().hideSelected(list[1]);
			assertEquals(list[1], canvas(editor).commandLine("hidden"));
			run("unhide.all");
			assertEquals("", canvas(editor).commandLine("hidden"), list[0]);
			assertFalse(editor.getWidget().hasHiddenObjects(), list[0]);
			closeEditors();
		}
	}

	@Test
	public void hidesTheObjectsOfAListOfPlainNames() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		// Plain names without a type are matched to their objects, and the answer comes back
		// typed: U1 as an instance and clk as a port.
		editor.getWidget().hideSelected("U1 clk");
		assertEquals("{inst U1} {port clk}", canvas(editor).commandLine("hidden"));
	}

	@Test
	public void showRelationsShowsHiddenTransitionsWhoseOtherStateIsShown() throws Exception {
		EcBasicVisualizationEditor editor = open("ctrl.fsm");
		click(editor, "{state LOAD}", 1);
		// RUN stays hidden, so of LOAD's hidden transitions only IDLE LOAD comes back, because
		// IDLE is shown; DONE IDLE does not touch LOAD and stays hidden.
		editor.getWidget().hideSelected("{state RUN} {transition IDLE LOAD} {transition LOAD RUN} {transition DONE IDLE}");
		run("show.all.relationships");
		assertFalse(hidden(editor, "{transition IDLE LOAD}"));
		assertTrue(hidden(editor, "{transition LOAD RUN}"));
		assertTrue(hidden(editor, "{transition DONE IDLE}"));
		assertTrue(editor.isDirty());
	}

	@Test
	public void showRelationsShowsTheHiddenPinsOfTheInstance() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{inst U1}", 1);
		// U1's pins come back, but the pin of u_glue belongs to another instance and stays hidden,
		// so it is the only id left.
		editor.getWidget().hideSelected("{pin U1 A} {pin U1 Y} {pin u_glue sel}");
		run("show.all.relationships");
		assertEquals("{pin u_glue sel}", canvas(editor).commandLine("hidden"));
	}
}
