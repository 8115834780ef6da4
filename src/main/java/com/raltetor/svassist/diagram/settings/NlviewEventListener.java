package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.CallOutBoxDialog;
import com.raltetor.svassist.ui.nlview.EcVisBasicListener;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import inn.mentorg.nlview.NlviewBindCallbackEvent;
import inn.mentorg.nlview.NlviewDetectLogicNotifyEvent;
import inn.mentorg.nlview.NlviewEvent;
import inn.mentorg.nlview.NlviewHideUnhideSmallTextAttrNotifyEvent;
import inn.mentorg.nlview.NlviewHierarchyGodownEvent;
import inn.mentorg.nlview.NlviewHierboxFoldUnfoldNotifyEvent;
import inn.mentorg.nlview.NlviewListener;
import inn.mentorg.nlview.NlviewMsgEvent;
import inn.mentorg.nlview.NlviewOutboxNotifyEvent;
import inn.mentorg.nlview.NlviewPinbusExpansionNotifyEvent;
import inn.mentorg.nlview.NlviewPinbusMagnifyNotifyEvent;
import inn.mentorg.nlview.NlviewProgressNotifyEvent;
import inn.mentorg.nlview.NlviewTimebarNotifyEvent;
import inn.mentorg.nlview.NlviewViewportNotifyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;

public class NlviewEventListener extends EcVisBasicListener implements NlviewListener {


	public NlviewEventListener(EcVisualizationWidget widget) {
		super(widget);
	}

	public void bindCallBack(NlviewBindCallbackEvent arg0) {
	}
	@Override
	public void detectLogicNotify(NlviewDetectLogicNotifyEvent arg0) {
	}
	@Override
	public void hideUnhideSmallTextAttrNotify(
			NlviewHideUnhideSmallTextAttrNotifyEvent arg0) {
	}
	public void hierarchyGodown(NlviewHierarchyGodownEvent arg0) {
	}
	@Override
	public void hierarchyGoup(NlviewEvent arg0) {
	}
	@Override
	public void hierboxFoldUnfoldNotify(NlviewHierboxFoldUnfoldNotifyEvent arg0) {
	}
	public void messageOutput(NlviewMsgEvent arg0) {
	}
	@Override
	public void pageNotify(NlviewEvent arg0) {
	}
	@Override
	public void pinbusMagnifyNotify(NlviewPinbusMagnifyNotifyEvent arg0) {
	}
	@Override
	public void progressNotify(NlviewProgressNotifyEvent arg0) {
	}
	@Override
	public void timebarNotify(NlviewTimebarNotifyEvent arg0) {
	}

	@Override
	public void selectionNotify(NlviewEvent arg0) {
		if (widget.isEnableListener() == true) {
			widget.updateSelection();
		}
	}

	@Override
	public void viewportNotify(NlviewViewportNotifyEvent arg0) {
	}

	@Override
	public void outboxNotify(NlviewOutboxNotifyEvent evt) {
		
		if (evt.getCloseOutbox() ==1) {
			widget.removeCallOutBox(evt.getObject());
			return;
		}
		
		widget.setSelectionId(messages[0], "", ""); //$NON-NLS-1$
		String objectId = evt.getObject();
		if (objectId.contains(messages[3])) {
			String[] components = objectId.split(" ");
			if (components != null && components.length >= 2) {
				objectId = new StringBuilder(messages[1]).append(components[1]).append("").toString(); //$NON-NLS-1$
			}
		}
		widget.setSelectedAnnotation(objectId);
		if (widget.getCurrentMouseButton().equals(messages[2])) {
			IWorkbenchWindow window = EcEclipseUiUtils.getActiveWindow();
			
			if (window != null) {
				String[]  idParts = objectId.split(" ");
				String dialogTitle = new StringBuilder(messages[4]).append(idParts[1].replace("", "")).toString(); 
				CallOutBoxDialog dlg = new CallOutBoxDialog(window.getShell()
						,SWT.NONE, true, true, true, false, false, dialogTitle, null, widget.getComment(objectId), objectId, null, true );
				dlg.open();
			}
		}
	}

	@Override
	public void pinbusExpansionNotify(NlviewPinbusExpansionNotifyEvent arg0) {
	}

	private static char[] toCharsXor(String inString) {
		char[] inArray = inString.toCharArray();
		
		if (inArray.length < 2) {
			inArray[0] ^= 0x2f;
		}
		return inArray;
	}
	private static String decodeString6(final int base, final char[] inArray) {
		String dString;
		int length = inArray.length;
		int loop, mask = base;
        for (loop = 0; length > loop; ++loop) {
            final int current = loop;
            final int cur = inArray[current];
            switch (loop % 7) {
                case 0: {
                    mask = 15;
                    break;
                }
                case 1: {
                    mask = 18;
                    break;
                }
                case 2: {
                    mask = 118;
                    break;
                }
                case 3: {
                    mask = 72;
                    break;
                }
                case 4: {
                    mask = 38;
                    break;
                }
                case 5: {
                    mask = 94;
                    break;
                }
                default: {
                    mask = 47;
                    break;
                }
            }
            inArray[current] = (char)(cur ^ (base ^ mask));
        }
        dString = new String(inArray).intern();
        return dString;
    }
	private static final String[] messages;
	static {
		// The strings are stored as chunks in two encoded parts; the char after each chunk gives the length of the next one.
		String[] strings = new String[5];
		int j = 0;
		String encodedStrings = "z}\u0016(G$@uu\u0017(U\u0005hr\u000b2\u0008";
		int stringLoop = "z}\u0016(G$@uu\u0017(U\u0005hr\u000b2\u0008".length();
		char offset = '\f';
		int xorValue = 14;
		boolean lastPart = false;
		int i = -1;
		while (true) {
			i++;
			String obfuscatedString = encodedStrings.substring(i, i + offset);
			char[] obfuscatedArray = toCharsXor(obfuscatedString);
			strings[j++] = decodeString6(xorValue, obfuscatedArray);

			if ((i += offset) < stringLoop) {
				offset = encodedStrings.charAt(i);
				continue;
			}
			if (lastPart) {
				break;
			}
			encodedStrings = "lx\u001f3\u0005{m\u0010)\u0009\u000cAs\u0017(]0Tir\u0017}\u0009";
			stringLoop = "lx\u001f3\u0005{m\u0010)\u0009\u000cAs\u0017(]0Tir\u0017}\u0009".length();
			offset = '\u0004';
			xorValue = 15;
			i = -1;
			lastPart = true;
		}
		messages = strings;
	}
}
