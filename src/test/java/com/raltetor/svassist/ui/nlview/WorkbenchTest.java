package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;

import inn.mentorg.nlview.DiagramCanvas;

/**
 * Base of the workbench tests: opens the example diagrams in the running workbench.
 */
public abstract class WorkbenchTest {

	/**
	 * The name is taken relative to the folder of the description named by svassist.design.
	 * Without that property, new File(null) throws NullPointerException.
	 */
	protected static File example(String name) {
		return new File(System.getProperty("svassist.design")).getParentFile().toPath().resolve(name).toFile();
	}

	protected static IWorkbenchPage page() {
		// Fails with NullPointerException when there is no active window.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	protected static EcBasicVisualizationEditor open(String name) throws Exception {
		// Opened by file store, as a file outside the workspace.
		IEditorPart part = IDE.openEditorOnFileStore(page(), EFS.getLocalFileSystem().getStore(example(name).toURI()));
		processEvents();
		return assertInstanceOf(EcBasicVisualizationEditor.class, part);
	}

	protected static void processEvents() {
		// Must run on the UI thread: elsewhere getCurrent gives null. readAndDispatch answers
		// false once the queue is empty.
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	/** Runs the command of plugin.xml (its id less the plug-in id) as the workbench does. */
	protected static void run(String command) throws Exception {
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(Activator.PLUGIN_ID + "." + command, null);
		processEvents();
	}

	protected static DiagramCanvas canvas(EcBasicVisualizationEditor editor) {
		return (DiagramCanvas) editor.getWidget().getComposite();
	}

	/** Clicks the object with the left button as a user does (clicks 2: a double-click). */
	protected static void click(EcBasicVisualizationEditor editor, String id, int clicks) {
		DiagramCanvas canvas = canvas(editor);
		// Zoom 1 and scroll 0 0 so that the box the canvas answers can be used directly as event
		// coordinates.
		canvas.commandLine("zoom 1");
		canvas.commandLine("scroll 0 0");
		processEvents();
		String[] box = canvas.commandLine("bbox " + id).split(" ");
		Event e = new Event();
		e.button = 1;
		// Four pixels inside the top-left corner, e.g. a box starting "10 20" gives (14,24). The
		// object must be larger than that.
		e.x = Integer.parseInt(box[0]) + 4;
		e.y = Integer.parseInt(box[1]) + 4;
		for (int i = 1; i <= clicks; i++) {
			// Counts 1 then 2. On the second press, MouseDoubleClick follows MouseDown before the
			// release.
			e.count = i;
			canvas.notifyListeners(SWT.MouseDown, e);
			if (i == 2) {
				canvas.notifyListeners(SWT.MouseDoubleClick, e);
			}
			canvas.notifyListeners(SWT.MouseUp, e);
		}
		processEvents();
	}

	/**
	 * Right-clicks the object (an empty spot for null) in the order that SWT on GTK gives: MenuDetect, then the press
	 * (queued by SWT), then the context menu shows; the release goes to the menu. Answers the menu.
	 */
	protected static Menu rightClick(DiagramCanvas canvas, String id) throws Exception {
		page().showView(IPageLayout.ID_OUTLINE, null, IWorkbenchPage.VIEW_VISIBLE);
		Event event = new Event();
		event.button = 3;
		// Without an id, the point (1,1) is taken to be an empty spot.
		event.x = event.y = 1;
		if (id != null) {
			String[] box = canvas.command("bbox", id).split(" ");
			// The middle of the box "x1 y1 x2 y2", e.g. "10 20 50 60" gives (30,40).
			event.x = (Integer.parseInt(box[0]) + Integer.parseInt(box[2])) / 2;
			event.y = (Integer.parseInt(box[1]) + Integer.parseInt(box[3])) / 2;
		}
		canvas.notifyListeners(SWT.MenuDetect, new Event());
		canvas.notifyListeners(SWT.MouseDown, event);
		// Null when the canvas has no menu; the next line then throws.
		Menu menu = canvas.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		return menu;
	}

	/** Opens the menu and selects its item with the label. */
	protected static void select(Menu menu, String label) {
		menu.notifyListeners(SWT.Show, new Event());
		String labels = "";
		for (MenuItem item : menu.getItems()) {
			// Mnemonic marks and the accelerator after a tab are ignored, e.g. "&Zoom In\tCtrl+="
			// matches "Zoom In".
			if (item.getText().replace("&", "").split("\t")[0].equals(label)) {
				item.notifyListeners(SWT.Selection, new Event());
				processEvents();
				return;
			}
			// The labels seen so far, for the failure message.
			labels += " [" + item.getText() + "]";
		}
		fail("no item " + label + " in the menu:" + labels);
	}

	@AfterEach
	public void closeEditors() {
		// Closed without saving, so the next test starts with no editor open.
		page().closeAllEditors(false);
		processEvents();
	}
}
