/*
 * Checks that opening each kind of diagram file gives the expected objects, outline page,
 * properties and key bindings on the canvas. It also checks that a file the reader cannot load
 * shows an error dialog and logs the same message. assertOpens compares the canvas's object list
 * with the outline tree, which collect walks. assertSettings compares the settings maps with what
 * the canvas answers for each key. For the failing file, a timer set before the open reads the
 * dialog and closes it, because the open does not return while the dialog shows.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.junit.jupiter.api.Test;

import com.raltetor.svassist.diagram.settings.BindingsConfig;
import com.raltetor.svassist.diagram.settings.DiagramDefaults;
import com.raltetor.svassist.diagram.settings.PropertiesConfig;

import inn.mentorg.nlview.DiagramCanvas;

public class OpenDiagramTest extends WorkbenchTest {

	@Test
	public void opensEachKindWithItsObjectsAndOutline() throws Exception {
		// Arguments: the file, the unit at the top of the outline, an object type, the expected
		// names of that type in canvas order, and the outline page class for that kind.
		assertOpens("top.nlv", "top", "inst", "u_core u_glue U1", EcNlviewContentOutlinePage.class);
		assertOpens("core.bd", "core", "inst", "u_reg", EcBdContentOutlinePage.class);
		assertOpens("ctrl.fsm", "ctrl", "state", "IDLE LOAD RUN DONE", EcFsmContentOutlinePage.class);
	}

	private static void assertOpens(String file, String unit, String type, String names, Class<?> outlinePage) throws Exception {
		EcBasicVisualizationEditor editor = open(file);
		// Showing the outline after the open makes it build a page for the now active editor, and
		// processEvents lets that finish.
		ContentOutline outline = (ContentOutline) page().showView(IPageLayout.ID_OUTLINE);
		processEvents();

		List<String> expected = Arrays.asList(names.split(" "));
		// Type "inst" and names "u_reg" give "{inst u_reg}"; several ids are joined by single
		// spaces, in the form "objects" answers, so order matters.
		String ids = expected.stream().map(name -> "{" + type + " " + name + "}").collect(Collectors.joining(" "));
		assertEquals(ids, canvas(editor).command("objects", type));
		assertEquals(outlinePage, outline.getCurrentPage().getClass());
		EcVisualizationContentOutlinePage page = (EcVisualizationContentOutlinePage) outline.getCurrentPage();
		// The unit must appear as a top-level item even before anything is expanded.
		assertTrue(Arrays.stream(page.getViewer().getTree().getItems()).anyMatch(item -> item.getText().equals(unit)), unit);
		// Child items are created only as branches expand, so the whole tree is expanded before
		// collect walks it.
		page.getViewer().expandAll();
		List<String> labels = new ArrayList<>();
		collect(page.getViewer().getTree().getItems(), labels);
		assertTrue(labels.containsAll(expected), labels.toString());
	}

	@Test
	public void fileWithUnknownKeywordShowsTheErrorDialogAndLogs() throws Exception {
		File dir = Files.createTempDirectory("diagram").toFile();
		dir.deleteOnExit();
		// A short file holding a keyword the reader rejects, written to a temporary folder so no
		// example file changes.
		File bad = Files.writeString(dir.toPath().resolve("bad.nlv"), "inst U1 AND2\nwire w1\n").toFile();
		bad.deleteOnExit();
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
		Platform.addLogListener(listener);
		// The timer must be set before the open, because the open blocks while the dialog shows;
		// the array is filled in later by the timer.
		String[] dialog = dismissMessageBoxLater();
		try {
			IDE.openEditorOnFileStore(page(), EFS.getLocalFileSystem().getStore(bad.toURI()));
			processEvents();
		} finally {
			// Removed in finally, so a failing open does not leave the listener collecting
			// messages for later tests.
			Platform.removeLogListener(listener);
		}
		String message = "Cannot load the diagram file " + bad.getPath() + ". See the error log for details.";
		assertEquals("Diagram Viewer", dialog[0]);
		assertEquals(message, dialog[1]);
		assertTrue(logged.contains(message), logged.toString());
		EcBasicVisualizationEditor editor = (EcBasicVisualizationEditor) page().getActiveEditor();
		// The editor still opens, but with no objects.
		assertEquals("", canvas(editor).commandLine("objects"));
	}

	@Test
	public void propertiesAndBindingsOfTheKindReachTheWidget() throws Exception {
		// Schematics and block diagrams take PropertiesConfig's properties, while state machines
		// take DiagramDefaults'.
		assertSettings("top.nlv", new PropertiesConfig().getProperties());
		assertSettings("core.bd", new PropertiesConfig().getProperties());
		assertSettings("ctrl.fsm", new DiagramDefaults().getProperties());
	}

	private static void assertSettings(String file, Map<String, String> properties) throws Exception {
		DiagramCanvas canvas = canvas(open(file));
		// Requiring several entries means an empty map cannot pass the loop below without checking
		// anything.
		assertTrue(properties.size() > 3);
		properties.forEach((key, value) -> assertEquals(value, canvas.command("property", key), key));
		Map<String, ArrayList<String>> bindings = new BindingsConfig().getBindings();
		assertTrue(bindings.size() > 1);
		// The canvas answers a binding as entry 2 of the list, a space, then entry 0, so each list
		// needs at least three entries.
		bindings.forEach((key, binding) -> assertEquals(binding.get(2) + " " + binding.get(0), canvas.command("bind", key), key));
	}

	/**
	 * Depth-first: each label is added before the labels of its children, through every level.
	 */
	private static void collect(TreeItem[] items, List<String> labels) {
		for (TreeItem item : items) {
			labels.add(item.getText());
			collect(item.getItems(), labels);
		}
	}

	// The error dialog is GTK's own message box, not an SWT shell: read its title and message, then hide it,
	// which ends its run loop as the OK button does.
	private static String[] dismissMessageBoxLater() {
		String[] seen = new String[2];
		Display display = Display.getCurrent();
		// Checks every 300 ms, at most 30 times, for a modal MessageBox; if none appears, both
		// entries stay null and the title assertion fails.
		display.timerExec(300, new Runnable() {
			private int tries = 30;

			@Override
			public void run() {
				try {
					// Display's getModalDialog is not public, so it is reached by reflection.
					Method modal = Display.class.getDeclaredMethod("getModalDialog");
					modal.setAccessible(true);
					if (!(modal.invoke(display) instanceof MessageBox box)) {
						if (--tries > 0) {
							display.timerExec(300, this);
						}
						return;
					}
					seen[0] = box.getText();
					seen[1] = box.getMessage();
					Field handle = MessageBox.class.getDeclaredField("handle");
					handle.setAccessible(true);
					// Both the widget handle and the GTK3 class are SWT internals, loaded through
					// SWT's own class loader; any reflective failure becomes an unchecked
					// exception on the UI thread.
					Class<?> gtk = Class.forName("org.eclipse.swt.internal.gtk3.GTK3", true, Display.class.getClassLoader());
					gtk.getMethod("gtk_widget_hide", long.class).invoke(null, handle.getLong(box));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return seen;
	}
}
