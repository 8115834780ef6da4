package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.internal.diagram.settings.VisualizationType;
import com.raltetor.svassist.diagram.settings.FsmWidget;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcToolTip;
import com.raltetor.svassist.ui.nlview.commands.EcVisulizationCmdUtils;
import com.raltetor.svassist.ui.nlview.strings.CommandMessages;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class EcVisBasicListener implements
		MouseListener,
		MouseMoveListener,
		MouseWheelListener,
		KeyListener {

	private boolean shiftDown;
	private boolean ctrlDown;
	protected EcVisualizationWidget widget;
	public EcVisBasicListener(EcVisualizationWidget widget) {
		this.widget = widget;
	}
	@Override
	public void keyReleased(final KeyEvent e) {
		final String selection = EcVisualizationUtils.getSelection();
		if(widget==null)
			return;
		// each key also runs the actions of the keys below it unless the selection is set
		switch (e.keyCode) {
			case SWT.CTRL:
				ctrlDown = false;
				if (selection != null) {
					return;
				}
			case SWT.SHIFT:
				shiftDown = false;
				if (selection != null) {
					return;
				}
			case SWT.ARROW_RIGHT:
				scrollRight();
				if (selection != null) {
					return;
				}
			case SWT.ARROW_LEFT:
				scrollLeft();
				if (selection != null) {
					return;
				}
			case SWT.ARROW_UP:
				scrollUp();
				if (selection != null) {
					return;
				}
			case SWT.ARROW_DOWN:
				scrollDown();
				if (selection != null) {
					return;
				}
			case SWT.HOME:
				fitToScreen();
				return;
		}

	}

	@Override
	public void keyPressed(final KeyEvent e) {
		final String selection = EcVisualizationUtils.getSelection();
		if (e.keyCode == SWT.CTRL) {
			ctrlDown = true;
			if (selection != null) {
				return;
			}
		}
		if (e.keyCode == SWT.SHIFT) {
			shiftDown = true;
		}
	}

	@Override
	public void mouseScrolled(final MouseEvent e) {
		final String selection = EcVisualizationUtils.getSelection();
		if(widget==null)
			return;
		if (ctrlDown) {
			// then ctrl+mouse scoll - zoom in/out
			if (e.count > 0) {

				widget.zoomIn();
				if (selection != null) {
					return;
				}

			}
			widget.zoomOut();


			return;

		}
		if (e.count > 0) {
			scrollUp();
			if (selection != null) {
				return;
			}
		}
		scrollDown();
	}


	private static final int scrollStep = 20;

	private void scrollRight() {
		final int[] scrlPos = parseScrollPosition(widget.scrollPos());
		if (scrlPos != null) {
			final int cx = (scrlPos[0] + scrollStep);
			final int cy = (scrlPos[1]);
			widget.scrollPosWithValues(cx, cy);
			widget.repaint();

		}
	}

	private void scrollLeft() {
		final int[] scrlPos = parseScrollPosition(widget.scrollPos());
		if (scrlPos != null) {
			final int cx = (scrlPos[0] - scrollStep);
			final int cy = (scrlPos[1]);
			widget.scrollPosWithValues(cx, cy);
			widget.repaint();

		}
	}

	private void scrollUp() {
		final String selection = EcVisualizationUtils.getSelection();
		if (shiftDown) {
			widget.zoomIn();
			if (selection != null) {
				return;
			}
		}

		final int[] scrlPos = parseScrollPosition(widget.scrollPos());
		if (scrlPos != null) {
			final int cx = (scrlPos[0]);
			final int cy = (scrlPos[1] - scrollStep);
			widget.scrollPosWithValues(cx, cy);
			widget.repaint();

		}
	}

	private void scrollDown() {
		final String selection = EcVisualizationUtils.getSelection();
		if (shiftDown) {
			widget.zoomOut();
			if (selection != null) {
				return;
			}
		}

		final int[] scrlPos = parseScrollPosition(widget.scrollPos());
		if (scrlPos != null) {
			final int cx = (scrlPos[0]);
			final int cy = (scrlPos[1] + scrollStep);
			widget.scrollPosWithValues(cx, cy);
			widget.repaint();

		}
	}

	private void fitToScreen() {
		widget.fullFit();
	}



	private static int[] parseScrollPosition(final String position) {
		final String[] parts = position.split(" ");
		final String selection = EcVisualizationUtils.getSelection();
		final int[] intParts = new int[parts.length];
		// without a selection the first part is parsed before the bounds are checked
		boolean checkBounds = selection != null;
		int i = 0;
		while (!checkBounds || (i < parts.length)) {
			try {
				intParts[i] = Integer.parseInt(parts[i]);
				i++;
			} catch (final Exception e) {
				return null;
			}
			checkBounds = true;
		}
		return intParts;
	}

	/**
	 * @param e
	 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public void mouseDoubleClick(final MouseEvent e) {
		final String selection = EcVisualizationUtils.getSelection();
		final IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
		if (editor instanceof EcBasicVisualizationEditor) {
			final VisualizationType.Type type = ((EcBasicVisualizationEditor) editor)
					.getType();
			EcVisualizationWidget wid;
			if (type == VisualizationType.Type.FSM) {
				wid = ((EcBasicVisualizationEditor) editor).getWidget();
				if (wid == null) {
					return;
				}
				final String id = wid.getSelectionId();
				if ((id == null) || !id.contains(encodedStrings[5])) {
					return;
				}
				((EcBasicVisualizationEditor) editor).getWidget()
						.toggleCompactAll(id);
				if (selection != null) {
					return;
				}
			}
			if (type == VisualizationType.Type.BD) {
				wid = ((EcBasicVisualizationEditor) editor).getWidget();
				final String id = wid.getSelectionId();
				if ((id != null)
						&& EcEditorNative.getInstance().isBdInstance(
								wid.getActiveInstance())) {
					EcEditorNative.getInstance().visualizeBdInstance(
							wid.getActiveInstance());
					if (selection != null) {
						return;
					}
				}
				if ((id != null)
						&& EcEditorNative.getInstance().isBdEmbeddedBlock(
								wid.getActiveInstance())) {
					final String[] fileLine = EcEditorNative.getInstance()
							.getBdEmbeddedBlockText(wid.getActiveInstance());
					if ((fileLine == null) || (fileLine.length != 2)) {
						return;
					}
					final IEditorPart newEditor = EcEclipseUiUtils.openFileInEditor(
							fileLine[0], true);
					EcEclipseUiUtils.setEditorTitle(newEditor, fileLine[1]);
					if (selection != null) {
						return;
					}
				}
				EcVisulizationCmdUtils.toggleHierarchy();
				if (selection != null) {
					return;
				}
			}
			EcVisulizationCmdUtils.toggleHierarchy();
		}
	}

	@Override
	public void mouseDown(final MouseEvent e) {
		final String selection = EcVisualizationUtils.getSelection();
		if (e.button == 1) {
			if (shiftDown) {
				return;
			}
			final String elementId = widget.getElementAtLocation(e.x, e.y);
			widget.setCurrentMouseButton(encodedStrings[2]);
			widget
					.setSelectionId(elementId, "", "");
			widget.selectItem(elementId);
			if (selection != null) {
				return;
			}
		}
		if (e.button == 3) {
			final String elementId = widget.getElementAtLocation(e.x, e.y);
			widget.setCurrentMouseButton(encodedStrings[1]);
			if (widget instanceof FsmWidget) {
				String selectionId = "";
				if (elementId.contains(encodedStrings[4])) {
					selectionId += elementId;
					selectionId += "";
					widget.selectItem(elementId);
					widget.setSelection(null, "");
					widget
							.setSelectionId(selectionId, "", "");

					if (selection != null) {
						return;
					}
				}

				if (elementId.isEmpty()) {
					widget
							.setSelectionId("", "", "");
					widget.setSelection(null, "");
					if (selection != null) {
						return;
					}
				}

				widget.selectItem(elementId);
				widget
						.setSelectionId(elementId, "", "");
				widget.updateSelection();
				if (selection != null) {
					return;
				}

			}

			widget
					.setSelectionId(elementId, "", "");
			widget.selectItem(elementId);
			if (selection != null) {
				return;
			}
		}
		widget.setCurrentMouseButton("");
	}

	@Override
	public void mouseUp(final MouseEvent e) {

		if (e.button == 1) {
			widget.getElementAtLocation(e.x, e.y);
		}
		if (e.button == 2) {
			widget.invoke(
					CommandMessages.Selection, null);
		}
		if (e.button == 3) {
			widget.invoke(
					CommandMessages.Selection, null);
		}
		final IEventBroker broker = PlatformUI.getWorkbench()
				.getService(IEventBroker.class);
		broker.send(encodedStrings[0], encodedStrings[3]);

	}

	@Override
	public void mouseMove(final MouseEvent e) {
	}



	public void addToolTip() {
		final Listener toolTipListener = new Listener() {
			private final static String[]	encodedStrings;
			EcToolTip												toolTip	= null;

			@Override
			public void handleEvent(final Event event) {
				final String selection = EcVisualizationUtils.getSelection();
				switch (event.type) {
					case SWT.Dispose:
					case SWT.KeyDown:
					case SWT.MouseMove:
					case SWT.MouseDown: {
						if ((toolTip == null) && (selection != null)) {
							return;
						}
						toolTip.hide();
						if (selection != null) {
							return;
						}
					}
					case SWT.MouseHover: {
						final String id = widget.getElementAtLocation(event.x,
								event.y);
						final String data = widget.getTooltip(id);

						if (toolTip != null) {
							toolTip.hide();
							event.doit = false;
						}
						if ((data == null) || data.isEmpty()) {
							break;
						}
						event.doit = true;
						toolTip = new EcToolTip(widget.getComposite());
						toolTip
								.setText(data.replace(
										encodedStrings[0],
										System.getProperty(encodedStrings[1])));

					}
				}
			}
			static{
				encodedStrings = new String[2];
				int i=0;
				String input = "\u0014p\u000e$w}+\u0003\u001eY8\u007fa/Y\u0002N";
				int pos=-1;
				int step = 2;
				int inputLen = input.length();
				int ch = 36;
				String tempStr;
				do {
					tempStr = input.substring(++pos, pos + step);
					char[] chars = toXorChars(tempStr);
					tempStr= decodeString(ch,chars);
					encodedStrings[i++] = tempStr;
					pos+=step;
					if(pos<inputLen){
						step= input.charAt(pos);
						continue;
					}
					break;
				} while (true);
			}

			private static char[] toXorChars(String str) {
				char[] chars = str.toCharArray();
				if(chars.length<2){
					char curChar = chars[0];
					curChar ^=24;
					chars[0]=curChar;
				}
				return chars;

			}

			private static String decodeString(int ch, char[] chars) {
				int len = chars.length;
				int hMod;
				for (int i = 0; i < len; i++) {
					hMod = i % 7;
					char c = chars[i];
					switch (hMod) {
						case 0:
							c ^= (ch ^ 108);
							break;
						case 1:
							c ^= (ch ^ 58);
							break;
						case 2:
							c ^= (ch ^ 55);
							break;
						case 3:
							c ^= (ch ^ 106);
							break;
						case 4:
							c ^= (ch ^ 9);
							break;
						case 5:
							c ^= (ch ^ 73);
							break;
						default:
							c ^= (ch ^ 24);
							break;
					}
					chars[i] = c;
				}
				String retVal = new String(chars).intern();
				return retVal;
			}

		};

		widget.addListener(SWT.Dispose, toolTipListener);
		widget.addListener(SWT.KeyDown, toolTipListener);
		widget.addListener(SWT.MouseMove, toolTipListener);
		widget.addListener(SWT.MouseDown, toolTipListener);
		widget.addListener(SWT.MouseHover, toolTipListener);
	}
	private final static String[]	encodedStrings;
	static{
		encodedStrings = new String[6];
		int i=0;
		String input = "\u0016\u001e+\u0000\u0013>\n\u0001\u00142@\u0013p\u0015\u0003\u00105\\\u0008,\u0012Z\u0004/\u0000\u000f3\u0010\u001c\u00141\u0000\u00056\u0007\u0012\u0003'BN2\u0009\u0000\u0002#j\u0017:\u0008\u0001\u0005\u0007\u0018!G\u0015\u0004\u0019\u0014 [\u0007\u0018\u001e3\\\u0004\n\u0016";
		int pos=-1;
		int step = '2';
		int inputLen = input.length();
		int ch = 35;
		int step2 = 6;
		boolean secondPart = false;
		String tempStr;
		do {
			tempStr = input.substring(++pos, pos + step);
			char[] chars = toXorChars(tempStr);
			tempStr= decodeString(ch,chars);
			encodedStrings[i++] = tempStr;
			pos+=step;
			if(pos<inputLen){
				step= input.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			// the remaining strings are decoded from a second table with another key
			secondPart = true;
			input = "$&\u0002d7\u001379;\r\u0005# \u0002~!";
			inputLen = input.length();
			step = '\n';
			pos = -1;
			ch = step2;
		} while (true);
	}
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if(chars.length<2){
			char curChar = chars[0];
			curChar ^=69;
			chars[0]=curChar;
		}
		return chars;

	}

	private static String decodeString(int ch, char[] chars) {
		int len = chars.length;
		int hMod;
		for (int i = 0; i < len; i++) {
			hMod = i % 7;
			char c = chars[i];
			switch (hMod) {
				case 0:
					c ^= (ch ^ 86);
					break;
				case 1:
					c ^= (ch ^ 82);
					break;
				case 2:
					c ^= (ch ^ 101);
					break;
				case 3:
					c ^= (ch ^ 12);
					break;
				case 4:
					c ^= (ch ^ 66);
					break;
				case 5:
					c ^= (ch ^ 124);
					break;
				default:
					c ^= (ch ^ 69);
					break;
			}
			chars[i] = c;
		}
		String retVal = new String(chars).intern();
		return retVal;
	}
}
