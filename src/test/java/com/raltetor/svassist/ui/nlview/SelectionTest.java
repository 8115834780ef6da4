/*
 * Checks that selection passes both ways between a diagram and its outline, that the workbench's
 * Back command returns to a diagram with its earlier selection or reopens it with that selection,
 * and that hovering shows a tooltip. Unlike the base class's click, these helpers aim at the
 * middle of the bounding box the widget reports, send events to the widget's composite, and
 * process events after each one. outline makes the editor active with the outline showing, so the
 * focus changes that clicks make reach the outline.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import inn.mentorg.nlview.DiagramCanvas;

public class SelectionTest extends WorkbenchTest {

	/**
	 * Activating the editor after showing the outline gives the outline this editor's page; the
	 * instance check fails the test if that page is of another type.
	 */
	private static EcVisualizationContentOutlinePage outline(EcBasicVisualizationEditor editor) throws Exception {
		page().showView(IPageLayout.ID_OUTLINE);
		page().activate(editor);
		processEvents();
		return assertInstanceOf(EcVisualizationContentOutlinePage.class, EcEclipseUiUtils.getActiveContentPage());
	}

	// a mouse event of button 1 at the middle of the object
	private static void mouse(EcVisualizationWidget widget, int type, String id) {
		Point[] box = widget.getBoundingBox(id);
		Event event = new Event();
		event.button = 1;
		// Each coordinate is the average of the two corners, so corners (10,20) and (50,60) put
		// the event at (30,40).
		event.x = (box[0].x + box[1].x) / 2;
		event.y = (box[0].y + box[1].y) / 2;
		widget.getComposite().notifyListeners(type, event);
		processEvents();
	}

	private static void click(EcVisualizationWidget widget, String id) {
		mouse(widget, SWT.MouseDown, id);
		// A press then a release at the same spot; no count is set, so the widget sees a single
		// click.
		mouse(widget, SWT.MouseUp, id);
	}

	private static String selection(EcVisualizationWidget widget) {
		// The canvas answers the braced ids of the selected objects.
		return ((DiagramCanvas) widget.getComposite()).commandLine("selection");
	}

	/**
	 * Searches one level at a time: every item at this level is expanded and checked by its
	 * element's name before any child level is searched; answers the first match or null.
	 */
	private static TreeItem find(TreeItem[] items, String name) {
		for (TreeItem item : items) {
			// Expanding makes the tree create the child items that the recursive search reads.
			item.setExpanded(true);
			if (item.getData() instanceof IEcElement && name.equals(((IEcElement) item.getData()).getElementName())) {
				return item;
			}
		}
		return Arrays.stream(items).map(i -> find(i.getItems(), name)).filter(i -> i != null).findFirst().orElse(null);
	}

	@Test
	public void clickInDiagramFocusesElementInOutline() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		outline(editor);
		click(editor.getWidget(), "{inst U1}");
		assertEquals("{inst U1}", selection(editor.getWidget()));
		// The click sets the shared focused element to the model element of the clicked object.
		assertEquals("U1", EcBrowsersUtils.getFocusedElement().getElementName());
	}

	@Test
	public void clickOnStateFocusesStateInOutline() throws Exception {
		EcBasicVisualizationEditor editor = open("ctrl.fsm");
		outline(editor);
		click(editor.getWidget(), "{state RUN}");
		assertEquals("RUN", EcBrowsersUtils.getFocusedElement().getElementName());
	}

	@Test
	public void selectionInOutlineSelectsAndCentresObject() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		EcVisualizationContentOutlinePage page = outline(editor);
		// Scroll position before the selection, to show afterward that the view moved to centre
		// the object.
		String before = ((DiagramCanvas) editor.getWidget().getComposite()).commandLine("scroll");
		TreeItem item = find(page.getViewer().getTree().getItems(), "U1");
		assertNotNull(item);
		// true asks the viewer to reveal the item; the selection then passes from the outline to
		// the diagram.
		page.getViewer().setSelection(new StructuredSelection(item.getData()), true);
		processEvents();
		assertEquals("{inst U1}", selection(editor.getWidget()));
		assertNotEquals(before, ((DiagramCanvas) editor.getWidget().getComposite()).commandLine("scroll"));
	}

	// the location is taken when the editor opens, before the click; Back puts its selection back
	@Test
	public void backRestoresTheSelectionOfTheEarlierLocation() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		outline(editor);
		click(editor.getWidget(), "{inst U1}");
		// getSelection answers the selected model elements, with U1 first.
		assertEquals("U1", editor.getWidget().getSelection()[0].getElementName());
		open("ctrl.fsm");
		// Runs the workbench's own Back command; the editor reached must be the same instance, not
		// a reopened one, and its selection must be null.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("org.eclipse.ui.navigate.backwardHistory", null);
		processEvents();
		assertSame(editor, page().getActiveEditor());
		assertNull(editor.getWidget().getSelection());
	}

	// a location marked with a selection is saved when its editor closes; Back (twice: the workbench marks ctrl.fsm
	// again when it becomes active) reopens the diagram with that selection
	@Test
	public void backReopensAClosedDiagramWithTheSelectionOfItsLocation() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		outline(editor);
		click(editor.getWidget(), "{inst U1}");
		// Marks a location now, while U1 is selected, so this is the selection that closing the
		// editor saves.
		EcEclipseUiUtils.markLocation();
		open("ctrl.fsm");
		page().closeEditor(editor, false);
		processEvents();
		for (int i = 0; i < 2; i++) {
			PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("org.eclipse.ui.navigate.backwardHistory", null);
			processEvents();
		}
		// Back has reopened top.nlv in a new editor, recognised by its title, with U1 selected
		// again.
		EcBasicVisualizationEditor reopened = assertInstanceOf(EcBasicVisualizationEditor.class, page().getActiveEditor());
		assertEquals("top.nlv", reopened.getTitle());
		assertEquals("U1", reopened.getWidget().getSelection()[0].getElementName());
	}

	@Test
	public void hoverShowsTooltipOfObject() throws Exception {
		EcBasicVisualizationEditor editor = open("top.nlv");
		mouse(editor.getWidget(), SWT.MouseHover, "{inst U1}");
		Label label = null;
		// The tooltip is a visible child shell of the workbench shell that holds a single Label;
		// if several match, the last one wins.
		for (Shell shell : editor.getSite().getShell().getShells()) {
			if (shell.isVisible() && shell.getChildren().length == 1 && shell.getChildren()[0] instanceof Label) {
				label = (Label) shell.getChildren()[0];
			}
		}
		assertNotNull(label);
		// The tooltip shows the object's type and name without braces.
		assertEquals("inst U1", label.getText());
	}
}
