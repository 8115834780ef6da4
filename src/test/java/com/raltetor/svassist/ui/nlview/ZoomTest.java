/*
 * Checks the diagram editor's zoom toolbar, zoom and refresh commands, and arrow-key scrolling.
 * Each test opens an example diagram, acts through inherited helpers or SWT events, then reads the
 * result back as text by querying the canvas with ask.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

import inn.mentorg.nlview.DiagramCanvas;

public class ZoomTest extends WorkbenchTest {


	/**
	 * Answers a command-line query such as "zoom", "scroll" or "objects inst" from the editor's
	 * DiagramCanvas as a string.
	 */
	private static String ask(EcBasicVisualizationEditor editor, String query) {
		return ((DiagramCanvas) editor.getWidget().getComposite()).commandLine(query);
	}

	// the tool items of the editor's tool bar that show an icon, by command id
	@Test
	public void toolbarShowsTheZoomButtonsWithIcons() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		ToolBarManager bar = (ToolBarManager) editor.getEditorSite().getActionBars().getToolBarManager();
		List<String> ids = new ArrayList<>();
		for (ToolItem item : bar.getControl().getItems()) {
			if (item.getImage() != null && item.getData() instanceof IContributionItem) {
				ids.add(((IContributionItem) item.getData()).getId());
			}
		}
		for (String zoom : List.of("zoom.in", "zoom.out", "zoom.fit", "zoom.actual.size")) {
			assertTrue(ids.contains(Activator.PLUGIN_ID + "." + zoom), ids.toString());
		}
	}

	@Test
	public void zoomCommandsChangeTheZoomFactor() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		// Zoom steps by a factor of 1.25: in gives 1.25, then two outs give 1.25/1.25 = 1.0 and
		// 1.0/1.25 = 0.8.
		run("zoom.in");
		assertEquals("1.25", ask(editor, "zoom"));
		run("zoom.out");
		run("zoom.out");
		assertEquals("0.8", ask(editor, "zoom"));
		run("zoom.actual.size");
		assertEquals("1.0", ask(editor, "zoom"));
	}

	@Test
	public void fitShowsTheWholeDiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("ctrl.fsm");
		// Scrolls away from the origin first, so the check below shows that fit resets scrolling.
		editor.getWidget().scrollPosWithValues(500, 400);
		run("zoom.fit");
		assertEquals("0 0", ask(editor, "scroll"));
		assertNotEquals("1.0", ask(editor, "zoom"));
	}

	@Test
	public void arrowKeysScrollTheDiagram() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		editor.getWidget().scrollPosWithValues(100, 100);
		Event key = new Event();
		key.keyCode = SWT.ARROW_RIGHT;
		// Sends both key down and key up, then processes events so the handler runs before the
		// query; one right-arrow step moves x from 100 to 120.
		editor.getWidget().getComposite().notifyListeners(SWT.KeyDown, key);
		editor.getWidget().getComposite().notifyListeners(SWT.KeyUp, key);
		processEvents();
		assertEquals("120 100", ask(editor, "scroll"));
	}

	@Test
	public void refreshReloadsTheFile() throws Exception {
		// Works on a copy in a temporary directory so appending to it leaves the example file
		// unchanged.
		Path file = Files.createTempDirectory("diagram").resolve("top.nlv");
		Files.copy(example("top.nlv").toPath(), file);
		EcBasicVisualizationEditor editor = (EcBasicVisualizationEditor) IDE.openEditorOnFileStore(page(),
				EFS.getLocalFileSystem().getStore(file.toUri()));
		processEvents();
		Files.writeString(file, "inst U2 OR2\n", StandardOpenOption.APPEND);
		run("refresh");
		// The new instance is listed only if refresh read the file again.
		assertTrue(ask(editor, "objects inst").contains("{inst U2}"), ask(editor, "objects inst"));
	}
}
