/*
 * Drives call-out boxes on a schematic instance and a state diagram state through the add, remove
 * and show commands, the call-out dialog, canvas clicks and the editor's context menu. Each test
 * opens an example with one object selected, acts on it, then reads back the widget's call-out
 * value, added flag and state. Editors are closed before the next example, so each one starts from
 * a freshly opened file. answerDialog and clickCallout stand in for the user's typing and mouse
 * clicks, and both process events so the dialog and canvas have handled them before the assertions
 * run.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.menus.CommandContributionItem;
import org.junit.jupiter.api.Test;

public class CalloutTest extends WorkbenchTest {

	private static final String ADD = "add.callout";
	private static final String REMOVE = "remove.callout";
	private static final String SHOW = "show.callout.box";
	/**
	 * Each pair is an example file and the id of the object whose call-out is tested.
	 */
	private static final String[][] EXAMPLES = { { "top.nlv", "{inst U1}" }, { "ctrl.fsm", "{state RUN}" } };

	/**
	 * Opens the file, selects the object by id and pushes the selection to the widget, so the
	 * call-out commands act on that object.
	 */
	private static EcVisualizationWidget select(String file, String id) throws Exception {
		EcVisualizationWidget widget = open(file).getWidget();
		widget.selectItem(id);
		widget.updateSelection();
		return widget;
	}

	// the call-out dialog is a non-blocking popup: find it, type the text, set the check box, press its button
	private static String answerDialog(String text, boolean hideState) {
		// The dialog's shell is found by its data rather than its title; get throws when no dialog
		// is open, which fails the test at once.
		Shell shell = Arrays.stream(Display.getCurrent().getShells()).filter(s -> s.getData() instanceof CallOutBoxDialog).findFirst().get();
		List<Control> controls = new ArrayList<>();
		collect(shell, controls);
		// The first text control in depth-first order holds the call-out text.
		Text box = (Text) controls.stream().filter(c -> c instanceof Text).findFirst().get();
		// Read before typing, so callers can check what the dialog offered: the placeholder for a
		// new call-out, or the current text when one exists.
		String shown = box.getText();
		box.setText(text);
		Control push = null;
		// Check boxes take the hide state, and the last other button found is the one pressed.
		for (Control c : controls) {
			if (c instanceof Button && (c.getStyle() & SWT.CHECK) != 0) {
				((Button) c).setSelection(hideState);
			} else if (c instanceof Button) {
				push = c;
			}
		}
		// The button gets a mouse-down rather than a selection event, and the dialog must be
		// disposed once events are processed.
		push.notifyListeners(SWT.MouseDown, new Event());
		processEvents();
		assertTrue(shell.isDisposed(), "dialog still open");
		return shown;
	}

	/**
	 * Depth-first, with each parent listed before its children.
	 */
	private static void collect(Composite parent, List<Control> out) {
		for (Control c : parent.getChildren()) {
			out.add(c);
			if (c instanceof Composite) {
				collect((Composite) c, out);
			}
		}
	}

	// clicks the canvas at a point right of the object's box: on its call-out box, or on the box's close mark
	private static void clickCallout(EcVisualizationWidget widget, String id, boolean close) {
		// The first three fields of the bounding box are left, top and right.
		String[] box = widget.invoke(CommandMessages.GetBoundingBox, id).split(" ");
		int x1 = Integer.parseInt(box[0]), y1 = Integer.parseInt(box[1]), x2 = Integer.parseInt(box[2]);
		Event e = new Event();
		e.button = 1;
		// The click lands past the right edge by a share of the box width: with x1 100 and x2 250
		// the width is 150, so the box click is at 270 and the close mark at 347, with integer
		// division dropping fractions.
		e.x = x2 + (x2 - x1) * (close ? 97 : 20) / 150;
		e.y = y1 + 2;
		Control canvas = widget.getComposite();
		// Down then up with button 1 make a left click on the canvas.
		canvas.notifyListeners(SWT.MouseDown, e);
		canvas.notifyListeners(SWT.MouseUp, e);
		processEvents();
	}

	@Test
	public void addsEditsHidesShowsAndRemovesThroughCommands() throws Exception {
		for (String[] example : EXAMPLES) {
			String id = example[1];
			EcVisualizationWidget widget = select(example[0], id);
			run(ADD);
			// A new call-out offers the placeholder text.
			assertEquals("Type text here", answerDialog("check the reset", false));
			assertEquals("check the reset", widget.getCalloutBoxValue(id));
			assertTrue(widget.isCalloutBoxAdded(id));

			// Adding again on an existing call-out edits it: the dialog shows the old text, and
			// the checked box hides the call-out.
			run(ADD);
			assertEquals("check the reset", answerDialog("reset is async", true));
			// The state reads as the text followed by hidden or shown.
			assertEquals("reset is async hidden", widget.invoke(CommandMessages.GetCalloutBoxState, id));
			run(SHOW);
			assertEquals("reset is async shown", widget.invoke(CommandMessages.GetCalloutBoxState, id));
			assertEquals("reset is async", widget.getComment(id));

			run(REMOVE);
			assertNull(widget.getCalloutBoxValue(id));
			assertFalse(widget.isCalloutBoxAdded(id));
			closeEditors();
		}
	}

	@Test
	public void clickOnCalloutSelectsItsAnnotationToEditOrRemoveIt() throws Exception {
		for (String[] example : EXAMPLES) {
			EcVisualizationWidget widget = select(example[0], example[1]);
			widget.addCallOutBox(example[1], "note", 0, 1);
			// The call-out is added directly and ADD is never run, so the click alone must select
			// the annotation and open the dialog.
			clickCallout(widget, example[1], false);
			assertEquals(example[1], widget.getSelectedAnnotation());
			assertEquals("note", answerDialog("edited note", false));
			assertEquals("edited note", widget.getCalloutBoxValue(example[1]));
			run(REMOVE);
			assertNull(widget.getCalloutBoxValue(example[1]), example[0]);
			closeEditors();
		}
	}

	/**
	 * Lets the editor fill a fresh menu and lists the ids of its command items with the plugin
	 * prefix stripped, so they compare with ADD, REMOVE and SHOW; other items are skipped.
	 */
	private static List<String> contextMenuCommands(EcBasicVisualizationEditor editor) {
		MenuManager menu = new MenuManager();
		editor.menuAboutToShow(menu);
		List<String> ids = new ArrayList<>();
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof CommandContributionItem) {
				ids.add(((CommandContributionItem) item).getCommand().getId().replace(Activator.PLUGIN_ID + ".", ""));
			}
		}
		return ids;
	}

	@Test
	public void contextMenuOffersAddThenEditRemoveAndShow() throws Exception {
		for (String[] example : EXAMPLES) {
			EcVisualizationWidget widget = select(example[0], example[1]);
			EcBasicVisualizationEditor editor = (EcBasicVisualizationEditor) page().getActiveEditor();
			List<String> before = contextMenuCommands(editor);
			assertTrue(before.contains(ADD), before.toString());
			// With no call-out on the object, only adding is offered.
			assertFalse(before.contains(REMOVE), before.toString());
			widget.addCallOutBox(example[1], "note", 0, 1);
			List<String> after = contextMenuCommands(editor);
			assertTrue(after.containsAll(List.of(ADD, REMOVE, SHOW)), after.toString());
			closeEditors();
		}
	}

	@Test
	public void clickOnCloseMarkRemovesCallout() throws Exception {
		EcVisualizationWidget widget = select("ctrl.fsm", "{state IDLE}");
		widget.addCallOutBox("{state IDLE}", "start here", 0, 1);
		// A click at 97/150 of the width past the box hits the close mark, which removes the
		// call-out without a dialog.
		clickCallout(widget, "{state IDLE}", true);
		assertNull(widget.getCalloutBoxValue("{state IDLE}"));
		assertFalse(widget.isCalloutBoxAdded("{state IDLE}"));
	}

	@Test
	public void emptyTextAddsAnEmptyCalloutWithoutError() throws Exception {
		// Every status logged while the listener is attached counts as an error.
		List<IStatus> errors = new ArrayList<>();
		ILogListener listener = (status, plugin) -> errors.add(status);
		Platform.addLogListener(listener);
		try {
			EcVisualizationWidget widget = select("top.nlv", "{port clk}");
			run(ADD);
			answerDialog("", false);
			assertTrue(widget.isCalloutBoxAdded("{port clk}"));
			// Empty text still adds the call-out, but its value reads as null rather than an empty
			// string.
			assertNull(widget.getCalloutBoxValue("{port clk}"));
		} finally {
			// Removed in finally so the listener does not outlive a failing test; the errors are
			// checked only after it is gone.
			Platform.removeLogListener(listener);
		}
		assertEquals(List.of(), errors);
	}
}
