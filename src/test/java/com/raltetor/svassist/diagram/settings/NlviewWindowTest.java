package com.raltetor.svassist.diagram.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import inn.mentorg.nlview.Nlview;

/**
 * The stand-alone window, started by its main as a user starts it. It makes its own Display, so it runs on a thread
 * of its own and outside the workbench (GTK allows one Display in a process): the tests reach it through that
 * Display and answer its native file dialog with the keys a user types.
 */
public class NlviewWindowTest {

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	private PrintStream standardOut;

	private Thread window;

	private Display display;

	private Shell shell;

	@BeforeEach
	public void startWindow() throws Exception {
		standardOut = System.out;
		// The window logs the widget's events to standard output; the test reads them from this
		// buffer, and exitWindow restores the stream.
		System.setOut(new PrintStream(console, true));
		window = new Thread(() -> NlviewWindow.main(new String[0]));
		window.start();
		// Polls for up to 20 seconds (100 x 200 ms), and takes the shell only once its menu bar
		// exists, since choose reaches the items through it.
		for (int attempt = 0; attempt < 100 && shell == null; attempt++) {
			Thread.sleep(200);
			display = Display.findDisplay(window);
			try {
				shell = display.syncCall(() -> {
					Shell[] shells = display.getShells();
					return shells.length > 0 && shells[0].getMenuBar() != null ? shells[0] : null;
				});
			} catch (NullPointerException e) {
				// the Display is not made yet
			}
		}
		assertNotNull(shell);
	}

	@AfterEach
	public void exitWindow() throws Exception {
		// A test that already chose Exit leaves nothing to close.
		if (window.isAlive() && shell != null) {
			choose("Exit");
			window.join(10000);
		}
		System.setOut(standardOut);
	}

	@Test
	public void loadsADiagramFromTheFileMenuAndLogsTheEventsOfTheWidget() throws Exception {
		assertEquals("Net viewer", display.syncCall(shell::getText));
		assertEquals(new Point(800, 600), display.syncCall(shell::getSize));
		Nlview first = nlview(0);
		open("top.nlv", first);
		assertEquals("{inst u_core} {inst u_glue} {inst U1}", display.syncCall(() -> first.command("objects", "inst")));
		assertTrue(console.toString().contains("Page changed"), console.toString());
		choose("Exit");
		window.join(10000);
		assertFalse(window.isAlive());
		assertTrue(display.isDisposed());
	}

	@Test
	public void switchingTabsMakesThatTabsWidgetTheOneThatLoads() throws Exception {
		TabFolder tabs = (TabFolder) display.syncCall(() -> shell.getChildren()[0]);
		assertEquals("Second", display.syncCall(() -> tabs.getItem(1).getText()));
		display.syncExec(() -> {
			tabs.setSelection(1);
			tabs.notifyListeners(SWT.Selection, new Event());
		});
		Nlview second = nlview(1);
		open("top.bd", second);
		assertEquals("{inst u_core} {inst u_glue}", display.syncCall(() -> second.command("objects", "inst")));
		// The first tab's widget stayed empty: the file went to the selected tab.
		assertEquals("", display.syncCall(() -> nlview(0).command("objects", "inst")));
	}

	@Test
	public void printsTheCurrentViewThroughThePrintDialog() throws Exception {
		Nlview first = nlview(0);
		display.syncExec(() -> first.command("source", example("top.nlv")));
		// the print dialog's own printer writes output.pdf into the working folder
		File output = new File(System.getProperty("user.dir"), "output.pdf");
		// A file left by an earlier run would pass the check at once.
		output.delete();
		choose("Print...");
		// Down and Enter are sent again until the file appears, for up to 20 attempts, in case the
		// dialog was not ready.
		for (int attempt = 0; attempt < 20 && !output.exists(); attempt++) {
			Thread.sleep(1000);
			key(SWT.ARROW_DOWN, '\0');
			Thread.sleep(500);
			key(SWT.KEYPAD_CR, '\0');
			Thread.sleep(1000);
		}
		assertTrue(output.length() > 0);
		output.delete();
	}

	private static String example(String name) {
		return new File(System.getProperty("svassist.design")).getParentFile().toPath().resolve(name).toString();
	}

	private Nlview nlview(int tab) {
		return display.syncCall(() -> {
			TabFolder tabs = (TabFolder) shell.getChildren()[0];
			// Each tab holds a Composite whose first child is the tab's Nlview.
			return (Nlview) ((Composite) tabs.getItem(tab).getControl()).getChildren()[0];
		});
	}

	/** Selects the item of the File menu, as a click on it does; answers a flag that is set once its listener returns. */
	private AtomicBoolean choose(String label) {
		AtomicBoolean returned = new AtomicBoolean();
		// asyncExec, since the item's listener may run a modal dialog until the test answers it;
		// the flag tells when that listener has returned.
		display.asyncExec(() -> {
			for (MenuItem item : shell.getMenuBar().getItem(0).getMenu().getItems()) {
				if (item.getText().equals(label)) {
					item.notifyListeners(SWT.Selection, new Event());
				}
			}
			returned.set(true);
		});
		return returned;
	}

	/** File > Open..., then types the example's path into the file dialog as a user does: Ctrl+L, the path, Enter. */
	private void open(String name, Nlview current) throws Exception {
		String path = example(name);
		AtomicBoolean closed = choose("Open...");
		for (int attempt = 0; attempt < 20; attempt++) {
			Thread.sleep(1000);
			if (closed.get()) {
				// the listener has returned: the file is loaded, or keys typed before the dialog was ready left the
				// tail of the path, which closed it: open it again
				if (display.syncCall(() -> !current.command("objects").isEmpty())) {
					return;
				}
				closed = choose("Open...");
				Thread.sleep(1000);
			}
			// Ctrl+L opens the location field of the GTK file chooser.
			key(SWT.CTRL, 'l');
			for (char c : path.toCharArray()) {
				// Capitals and these symbols are typed with Shift, as on a US keyboard layout.
				key(Character.isUpperCase(c) || "~!@#$%^&*()_+{}|:\"<>?".indexOf(c) >= 0 ? SWT.SHIFT : 0, c);
			}
			Thread.sleep(500);
			key(SWT.KEYPAD_CR, '\0');
		}
	}

	/** Presses the key of the code (0: none), held around the character (\0: none). */
	private void key(int keyCode, char character) throws InterruptedException {
		// The key of the code is pressed first and released last, so a modifier such as Shift is
		// held over the character.
		post(SWT.KeyDown, keyCode, '\0');
		post(SWT.KeyDown, 0, character);
		post(SWT.KeyUp, 0, character);
		post(SWT.KeyUp, keyCode, '\0');
	}

	private void post(int type, int keyCode, char character) throws InterruptedException {
		if (keyCode != 0 || character != '\0') {
			Event event = new Event();
			event.type = type;
			event.keyCode = keyCode;
			event.character = character;
			// on the display's thread, since GDK is not thread-safe; while a dialog runs, a runnable that SWT queues
			// as its idle handler ends waits for the next one
			CountDownLatch posted = new CountDownLatch(1);
			display.asyncExec(() -> {
				display.post(event);
				posted.countDown();
			});
			// The empty runnables keep ending idle passes until the posting runnable has run.
			while (!posted.await(50, TimeUnit.MILLISECONDS)) {
				display.asyncExec(() -> {});
			}
		}
	}
}
