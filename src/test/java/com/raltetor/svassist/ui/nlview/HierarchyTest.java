/*
 * Exercises movement through the design hierarchy from a diagram editor: folding instances with
 * toggle.hierarchy or a double-click, opening a block's own diagram or its embedded text, tracing
 * a net down into a sub-diagram, and sprouting and unsprouting classes. Results are read from the
 * widget's flag for each object, from the name of the input of the editor that ends up active, or
 * from the objects and selection of that new editor. Most of these actions open another editor
 * rather than change the current one, which is why activeFile is the shared probe.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IURIEditorInput;
import org.junit.jupiter.api.Test;

public class HierarchyTest extends WorkbenchTest {

	/**
	 * Name of the input of whichever editor is active now, so a test can see that an action moved
	 * to another file.
	 */
	private static String activeFile() {
		return page().getActiveEditor().getEditorInput().getName();
	}

	@Test
	public void toggleHierarchyTwiceFoldsThenUnfoldsTheInstance() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{inst u_core}", 1);
		// Confirms the click selected the instance, so a wrong flag below points at the command
		// and not at the click.
		assertEquals("{inst u_core}", editor.getSelectionID());
		run("toggle.hierarchy");
		// The first toggle sets the flag to "folded"; the second brings it back to empty.
		assertEquals("folded", editor.getWidget().flagBySelectionID("{inst u_core}"));
		run("toggle.hierarchy");
		assertEquals("", editor.getWidget().flagBySelectionID("{inst u_core}"));
	}

	@Test
	public void toggleHierarchyNeedsASelectionOutsideStateMachines() throws Exception {
		EcBasicVisualizationEditor schematic = open("top.nlv");
		// Nothing was clicked, and with no selection the command leaves u_core unfolded.
		run("toggle.hierarchy");
		assertEquals("", schematic.getWidget().flagBySelectionID("{inst u_core}"));
		EcBasicVisualizationEditor fsm = open("ctrl.fsm");
		click(fsm, "{state RUN}", 1);
		// In a state machine, a selected state is not folded by the command either.
		run("toggle.hierarchy");
		assertEquals("", fsm.getWidget().flagBySelectionID("{state RUN}"));
	}

	@Test
	public void doubleClickOnSchematicInstanceFoldsIt() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		// Two clicks make a double-click, which folds a schematic instance in place.
		click(editor, "{inst U1}", 2);
		assertEquals("folded", editor.getWidget().flagBySelectionID("{inst U1}"));
	}

	@Test
	public void doubleClickOnBdInstanceOpensItsDiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("top.bd");
		// In a block diagram the same double-click opens the instance's own diagram in a new
		// editor instead of folding it.
		click(editor, "{inst u_core}", 2);
		assertEquals("core.bd", activeFile());
		assertNotSame(editor, page().getActiveEditor());
	}

	@Test
	public void doubleClickOnEmbeddedBlockOpensItsText() throws Exception {
		EcBasicVisualizationEditor editor = open("top.bd");
		// u_glue is an embedded block, so a text editor opens on its file, titled with the block's
		// description.
		click(editor, "{inst u_glue}", 2);
		IEditorPart text = page().getActiveEditor();
		assertTrue(((IURIEditorInput) text.getEditorInput()).getURI().getPath().endsWith("/example/glue.txt"));
		assertEquals("glue logic (embedded block)", text.getTitle());
	}

	@Test
	public void traceDownSelectsTheConnectedPorts() throws Exception {
		Menu menu = rightClick(canvas(open("top.bd")), "{net n_clk}");
		Menu trace = null;
		for (MenuItem item : menu.getItems()) {
			// Labels may carry an & mnemonic marker, which is dropped before comparing.
			if (item.getText().replace("&", "").equals("Trace")) {
				trace = item.getMenu();
			}
		}
		assertNotNull(trace, "no Trace submenu");
		select(trace, "Hierarchy Down");
		assertEquals("core.bd", activeFile());
		EcBasicVisualizationEditor core = assertInstanceOf(EcBasicVisualizationEditor.class, page().getActiveEditor());
		// Tracing n_clk down selects, in core.bd, the port that the net connects to; select() with
		// no argument answers the current selection.
		assertEquals("{port clk}", core.getWidget().select());
	}

	@Test
	public void traceDownStaysWhenNoInstanceHasADiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{net n_rst}", 1);
		// The net touches no instance that has a diagram, so trace-down is reported as not
		// allowed, and running it anyway must leave this as the only open editor.
		assertFalse(editor.isTraceHierarchyDownAllowed());
		run("trace.sub.hierarchy");
		assertEquals(editor, page().getActiveEditor());
		assertEquals(1, page().getEditorReferences().length);
	}

	@Test
	public void sproutThenUnsproutChangesTheClassesShown() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		assertFalse(editor.getWidget().getAllStates().contains("Canvas"));
		click(editor, "{state Shape}", 1);
		// Sprouting opens shape_sprout.fsm, where Canvas appears; unsprouting from there opens
		// shape.fsm, whose getAllStates answers only Shape's id.
		run("sprout.uml");
		assertEquals("shape_sprout.fsm", activeFile());
		EcBasicVisualizationEditor sprouted = (EcBasicVisualizationEditor) page().getActiveEditor();
		assertTrue(sprouted.getWidget().getAllStates().contains("{state Canvas}"));
		click(sprouted, "{state Shape}", 1);
		run("unsprout.uml");
		assertEquals("shape.fsm", activeFile());
		assertEquals("{state Shape}", ((EcBasicVisualizationEditor) page().getActiveEditor()).getWidget().getAllStates());
	}
}
