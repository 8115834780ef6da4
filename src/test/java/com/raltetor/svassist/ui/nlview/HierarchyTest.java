package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IURIEditorInput;
import org.junit.jupiter.api.Test;

public class HierarchyTest extends WorkbenchTest {

	// presses and releases the left button on the object, twice as a double click
	private static void click(EcBasicVisualizationEditor editor, String id, boolean twice) {
		Point[] box = editor.getWidget().getBoundingBox(id);
		Control canvas = editor.getWidget().getComposite();
		Event event = new Event();
		event.button = 1;
		event.x = (box[0].x + box[1].x) / 2;
		event.y = (box[0].y + box[1].y) / 2;
		canvas.notifyListeners(SWT.MouseDown, event);
		canvas.notifyListeners(SWT.MouseUp, event);
		if (twice) {
			canvas.notifyListeners(SWT.MouseDoubleClick, event);
		}
		processEvents();
	}

	private static String activeFile() {
		return page().getActiveEditor().getEditorInput().getName();
	}

	@Test
	public void toggleHierarchyTwiceFoldsThenUnfoldsTheInstance() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{inst u_core}", false);
		assertEquals("{inst u_core}", editor.getSelectionID());
		run("toggle.hierarchy");
		assertEquals("folded", editor.getWidget().flagBySelectionID("{inst u_core}"));
		run("toggle.hierarchy");
		assertEquals("", editor.getWidget().flagBySelectionID("{inst u_core}"));
	}

	@Test
	public void toggleHierarchyNeedsASelectionOutsideStateMachines() throws Exception {
		EcBasicVisualizationEditor schematic = open("top.nlv");
		run("toggle.hierarchy");
		assertEquals("", schematic.getWidget().flagBySelectionID("{inst u_core}"));
		EcBasicVisualizationEditor fsm = open("ctrl.fsm");
		click(fsm, "{state RUN}", false);
		run("toggle.hierarchy");
		assertEquals("", fsm.getWidget().flagBySelectionID("{state RUN}"));
	}

	@Test
	public void doubleClickOnSchematicInstanceFoldsIt() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{inst U1}", true);
		assertEquals("folded", editor.getWidget().flagBySelectionID("{inst U1}"));
	}

	@Test
	public void doubleClickOnBdInstanceOpensItsDiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("top.bd");
		click(editor, "{inst u_core}", true);
		assertEquals("core.bd", activeFile());
		assertNotSame(editor, page().getActiveEditor());
	}

	@Test
	public void doubleClickOnEmbeddedBlockOpensItsText() throws Exception {
		EcBasicVisualizationEditor editor = open("top.bd");
		click(editor, "{inst u_glue}", true);
		IEditorPart text = page().getActiveEditor();
		assertTrue(((IURIEditorInput) text.getEditorInput()).getURI().getPath().endsWith("/example/glue.txt"));
		assertEquals("glue logic (embedded block)", text.getTitle());
	}

	@Test
	public void traceDownSelectsTheConnectedPorts() throws Exception {
		EcBasicVisualizationEditor editor = open("top.bd");
		click(editor, "{net n_clk}", false);
		assertTrue(editor.isTraceHierarchyDownAllowed());
		run("trace.sub.hierarchy");
		assertEquals("core.bd", activeFile());
		EcBasicVisualizationEditor core = assertInstanceOf(EcBasicVisualizationEditor.class, page().getActiveEditor());
		assertEquals("{port clk}", core.getWidget().select());
	}

	@Test
	public void traceDownStaysWhenNoInstanceHasADiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		click(editor, "{net n_rst}", false);
		assertFalse(editor.isTraceHierarchyDownAllowed());
		run("trace.sub.hierarchy");
		assertEquals(editor, page().getActiveEditor());
		assertEquals(1, page().getEditorReferences().length);
	}

	@Test
	public void sproutThenUnsproutChangesTheClassesShown() throws Exception {
		EcBasicVisualizationEditor editor = open("classes.fsm");
		assertFalse(editor.getWidget().getAllStates().contains("Canvas"));
		click(editor, "{state Shape}", false);
		run("sprout.uml");
		assertEquals("shape_sprout.fsm", activeFile());
		EcBasicVisualizationEditor sprouted = (EcBasicVisualizationEditor) page().getActiveEditor();
		assertTrue(sprouted.getWidget().getAllStates().contains("{state Canvas}"));
		click(sprouted, "{state Shape}", false);
		run("unsprout.uml");
		assertEquals("shape.fsm", activeFile());
		assertEquals("{state Shape}", ((EcBasicVisualizationEditor) page().getActiveEditor()).getWidget().getAllStates());
	}
}
