/*
 * Folds and unfolds the declarations and methods of UML classes through the canvas context menu,
 * double clicks and the fold-all and unfold-all commands. Each result is read back from the canvas
 * fold state, whose text holds field, routine or nothing. Each fold marks the editor dirty, while
 * a schematic stays unchanged.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.ui.IPageLayout;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class FoldTest extends WorkbenchTest {

	private static final String SHAPE = "{state Shape}";

	/**
	 * Every test runs with the Outline view open.
	 */
	@BeforeEach
	public void showOutline() throws Exception {
		page().showView(IPageLayout.ID_OUTLINE);
	}

	private static String folded(EcBasicVisualizationEditor editor, String id) {
		return canvas(editor).commandLine("foldstate " + id);
	}

	// selects the class and picks the item of the editor's context menu
	private static void fold(EcBasicVisualizationEditor editor, String label) {
		// A single click selects the class so the menu item acts on it.
		click(editor, SHAPE, 1);
		select(editor.contextMenuManager.getMenu(), label);
	}

	@Test
	public void contextMenuFoldsTheFieldsOfTheClass() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		fold(editor, "Hide Declarations");
		assertEquals("field", folded(editor, SHAPE));
		assertTrue(editor.getWidget().isFieldFolded(SHAPE));
		assertTrue(editor.isDirty());
	}

	@Test
	public void contextMenuFoldsTheRoutinesOfTheClass() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		fold(editor, "Hide Methods");
		assertEquals("routine", folded(editor, SHAPE));
		assertTrue(editor.getWidget().isRoutineFolded(SHAPE));
		assertTrue(editor.isDirty());
	}

	@Test
	public void contextMenuUnfoldsWhatItFolded() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		fold(editor, "Hide Declarations");
		fold(editor, "Hide Methods");
		fold(editor, "Show Declarations");
		// Showing declarations unfolds only the fields and leaves the methods folded.
		assertEquals("routine", folded(editor, SHAPE));
		fold(editor, "Show Methods");
		assertEquals("", folded(editor, SHAPE));
	}

	@Test
	public void doubleClickTogglesAllPartsOfTheClass() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		click(editor, SHAPE, 2);
		assertTrue(editor.getWidget().isFieldFolded(SHAPE) && editor.getWidget().isRoutineFolded(SHAPE));
		assertTrue(editor.isDirty());
		click(editor, SHAPE, 2);
		assertEquals("", folded(editor, SHAPE));
	}

	@Test
	public void collapseAllFoldsEveryVisibleClassAndExpandAllUnfoldsThem() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		editor.getWidget().hideByState("{state Circle}");
		// Cleared so the dirty check below reflects only the fold and not the hide.
		editor.setDirty(false);
		run("fold.all");
		assertTrue(folded(editor, SHAPE).contains("field") && folded(editor, "{state Rect}").contains("routine"));
		// The hidden class is left unfolded.
		assertEquals("", folded(editor, "{state Circle}"));
		assertTrue(editor.isDirty());
		run("unfold.all");
		// Concatenated, an empty result means both classes are unfolded.
		assertEquals("", folded(editor, SHAPE) + folded(editor, "{state Rect}"));
	}

	@Test
	public void collapseAllLeavesASchematicUnchanged() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		run("fold.all");
		assertEquals("", canvas(editor).commandLine("isfolded {inst U1}"));
		// Folding all on a schematic neither folds an instance nor marks the editor dirty.
		assertFalse(editor.isDirty());
	}
}
