/*
 * Covers printing a diagram to PostScript, saving hidden, folded and callout state that reopening
 * restores, saving one diagram without touching another, and Save As Image for several types and a
 * read-only target. Tests that save work on copies in a temporary folder that is made before each
 * test and deleted after it, so the example files never change. openCopy copies a file only once,
 * so a second open in the same test reads what the first one saved. saveAsImage drives the real
 * action with its file dialog swapped for one that answers a given path, and it returns what the
 * action logged.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.raltetor.svassist.ui.nlview.commands.NLViewPrintAction;
import com.raltetor.svassist.ui.nlview.commands.NLViewSaveAsAction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.AnsweringFileDialog;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PrintSaveTest extends WorkbenchTest {

	/**
	 * Made fresh for each test and removed with all its contents afterward.
	 */
	private Path dir;

	@BeforeEach
	public void createDir() throws Exception {
		dir = Files.createTempDirectory("printsave");
	}

	@AfterEach
	public void deleteDir() throws Exception {
		try (Stream<Path> files = Files.walk(dir)) {
			// Reverse order puts each entry before the folder that holds it, so every folder is
			// empty by the time it is deleted.
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	private EcBasicVisualizationEditor openCopy(String name) throws Exception {
		Path copy = dir.resolve(name);
		// Skipping the copy keeps what an earlier save in the same test wrote.
		if (!Files.exists(copy)) {
			Files.copy(example(name).toPath(), copy);
		}
		EcBasicVisualizationEditor editor = assertInstanceOf(EcBasicVisualizationEditor.class,
				IDE.openEditorOnFileStore(page(), EFS.getLocalFileSystem().getStore(copy.toUri())));
		processEvents();
		return editor;
	}

	private static byte[] head(Path file, int n) throws Exception {
		// The first n bytes of the file; copyOf pads a shorter file with zeros, so the comparison
		// fails rather than throws.
		return Arrays.copyOf(Files.readAllBytes(file), n);
	}

	// runs Save As Image with its file dialog answering the path; returns the messages it logged
	private static List<String> saveAsImage(Path file) throws Exception {
		NLViewSaveAsAction action = new NLViewSaveAsAction();
		// The private fileDialog field is replaced by reflection, so no native dialog waits for a
		// user.
		Field dialog = NLViewSaveAsAction.class.getDeclaredField("fileDialog");
		dialog.setAccessible(true);
		dialog.set(action, new AnsweringFileDialog(page().getWorkbenchWindow().getShell(), file.toString()));
		List<String> messages = new ArrayList<>();
		ILogListener listener = (status, plugin) -> messages.add(status.getMessage());
		Platform.addLogListener(listener);
		try {
			action.execute(new ExecutionEvent());
			processEvents();
		} finally {
			Platform.removeLogListener(listener);
		}
		return messages;
	}

	@Test
	public void printsVisibleObjectsToPostScriptFile() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		// The editor registers a print action as its global Print handler.
		NLViewPrintAction print = assertInstanceOf(NLViewPrintAction.class,
				editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.PRINT.getId()));
		// getNlvEditor is private; calling it shows that the action resolves to this editor.
		Method printEditor = NLViewPrintAction.class.getDeclaredMethod("getNlvEditor");
		printEditor.setAccessible(true);
		assertEquals(editor, printEditor.invoke(print));
		// u_glue is hidden, so the output must leave it out while U1, still shown, is drawn.
		editor.getWidget().hideByState("{inst u_glue}");
		// The path is passed to the widget with forward slashes, and printToFile answers an empty
		// string on success.
		Path ps = dir.resolve("top.ps");
		// File > Print asks for this file in a native dialog, then prints to it
		assertEquals("", editor.getWidget().printToFile(ps.toString().replace('\\', '/')));
		String text = Files.readString(ps);
		// A PostScript file begins with %!PS, and the output draws each label through the show
		// operator.
		assertTrue(text.startsWith("%!PS"), text);
		assertTrue(text.contains("(inst U1) show"), text);
		assertFalse(text.contains("u_glue"), text);
	}

	@Test
	public void savesStateThatReopeningRestores() throws Exception {
		EcBasicVisualizationEditor editor = openCopy("classes.fsm");
		EcVisualizationWidget widget = editor.getWidget();
		// Three kinds of state change before the save: a hidden object, a folded field and a
		// callout box.
		widget.hideByState("{state Rect}");
		widget.compactField("{state Shape}");
		widget.addCallOutBox("{state Circle}", "round shape", 0, 1);
		assertTrue(editor.isDirty());
		// Saved with no progress monitor, after which the editor must be clean.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		closeEditors();

		widget = openCopy("classes.fsm").getWidget();
		assertTrue(widget.isObjectHidden("{state Rect}"));
		assertTrue(widget.isFieldFolded("{state Shape}"));
		// Only the field was folded, so the routine fold of the same state stays off, which shows
		// the two folds are kept apart.
		assertFalse(widget.isRoutineFolded("{state Shape}"));
		assertEquals("round shape", widget.getCalloutBoxValue("{state Circle}"));
	}

	@Test
	public void savesSchematicStateThatReopeningRestores() throws Exception {
		EcBasicVisualizationEditor editor = openCopy("top.nlv");
		editor.getWidget().hideByState("{port rst}");
		editor.getWidget().addCallOutBox("{inst U1}", "and gate", 0, 1);
		editor.doSave(null);
		closeEditors();

		EcVisualizationWidget widget = openCopy("top.nlv").getWidget();
		assertTrue(widget.isObjectHidden("{port rst}"));
		assertEquals("and gate", widget.getCalloutBoxValue("{inst U1}"));
	}

	// as when the tab of a diagram behind the active one is closed and its changes saved
	@Test
	public void savingADiagramBehindTheActiveOneLeavesTheActiveOneDirty() throws Exception {
		EcBasicVisualizationEditor behind = openCopy("classes.fsm");
		behind.getWidget().hideByState("{state Rect}");
		EcBasicVisualizationEditor active = openCopy("top.nlv");
		active.getWidget().hideByState("{port rst}");
		// false saves without asking; only behind is written, and active keeps its unsaved change.
		page().saveEditor(behind, false);
		assertFalse(behind.isDirty());
		assertTrue(active.isDirty());
	}

	@Test
	public void savesAsImageByTheFileType() throws Exception {
		open("ctrl.fsm");
		// One target per image type, chosen by extension.
		Path png = dir.resolve("ctrl.png"), bmp = dir.resolve("ctrl.bmp"), jpg = dir.resolve("ctrl.jpg");
		// PNG and JPEG are written by the widget, the others from the screen
		assertTrue(saveAsImage(png).contains("Image saved to " + png));
		assertTrue(saveAsImage(bmp).contains("Image saved to " + bmp));
		// The messages of the JPEG run are not checked, only its bytes.
		saveAsImage(jpg);
		// Each format is recognised by its leading signature bytes: 0x89 PNG, BM, and FF D8.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head(png, 4));
		assertArrayEquals(new byte[] { 'B', 'M' }, head(bmp, 2));
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head(jpg, 2));
	}

	@Test
	public void refusesReadOnlyImageFile() throws Exception {
		open("top.nlv");
		File file = dir.resolve("top.png").toFile();
		// Old contents, read back afterward to show that the refused save wrote nothing.
		Files.writeString(file.toPath(), "old");
		file.setWritable(false);
		if (file.canWrite()) {
			// root writes any file whatever its mode: mark it immutable instead
			chattr("+i", file);
		}
		try {
			// Skips rather than fails where neither the mode nor chattr made the file read-only.
			assumeFalse(file.canWrite(), "the file stays writable for this user");
			// The refusal, with the full path, must be the only message logged.
			assertEquals(List.of("Cannot write the file " + file + ": permission denied."), saveAsImage(file.toPath()));
			assertEquals("old", Files.readString(file.toPath()));
		} finally {
			// Always clears the immutable flag so deleteDir can remove the file; clearing it does
			// nothing if it was never set.
			chattr("-i", file);
		}
	}

	private static void chattr(String flag, File file) throws Exception {
		try {
			// Waits for chattr to finish so the canWrite check that follows sees its effect.
			new ProcessBuilder("chattr", flag, file.getPath()).start().waitFor();
		} catch (IOException e) {
			// no chattr here
		}
	}
}
