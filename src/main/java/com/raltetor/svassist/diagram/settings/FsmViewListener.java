package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.CallOutBoxDialog;
import com.raltetor.svassist.ui.nlview.EcVisBasicListener;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import inn.mentorg.fsmview.FsmBindCallbackEvent;
import inn.mentorg.fsmview.FsmEvent;
import inn.mentorg.fsmview.FsmListener;
import inn.mentorg.fsmview.FsmMsgEvent;
import inn.mentorg.fsmview.FsmOutboxNotifyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;

public class FsmViewListener extends EcVisBasicListener implements
		FsmListener {

	public FsmViewListener(EcVisualizationWidget widget) {
		super(widget);
	}

	public void bindCallBack(FsmBindCallbackEvent arg0) {
	}

	public void messageOutput(FsmMsgEvent arg0) {
	}

	public void pageNotify(FsmEvent arg0) {
	}

	public void selectionNotify(FsmEvent arg0) {
		
		if (widget.isEnableListener() == true) {
			if (!widget.getSelectionId().contains(messages[2])) {
				widget.updateSelection();
			}
		}
	}

	public void outboxNotify(FsmOutboxNotifyEvent evt) {
		
		if (evt.getCloseOutbox() ==1) {
			widget.removeCallOutBox(evt.getObject());
			return;
		}
		
		widget.setSelectionId(messages[3], "", ""); //$NON-NLS-1$
		String objectId = evt.getObject();
		widget.setSelectedAnnotation(objectId);
		
		if (widget.getCurrentMouseButton().equals(messages[1])) {
			IWorkbenchWindow window = EcEclipseUiUtils.getActiveWindow();
			
			if (window != null) {
				String[]  idParts = objectId.split(" ");
				String dialogTitle = new StringBuilder(messages[0]).append(idParts[1].replace("", "")).toString(); //$NON-NLS-1$
				CallOutBoxDialog dlg = new CallOutBoxDialog(window.getShell()
						,SWT.NONE, true, true, true, false, false, dialogTitle, null, widget.getComment(objectId), objectId, null, true );
				dlg.open();
			}
		}
	}
	
	private static char[] toCharsXor(String inString) {
		char[] inArray = inString.toCharArray();
		
		if (inArray.length < 2) {
			inArray[0] ^= 0x08;
		}
		return inArray;
	}
	private static String decodeString5(final int base, final char[] inArray) {
		int length = inArray.length;
		int loop, mask = base;
        for (loop = 0; length > loop; ++loop) {
            int current = loop;
            int cur = inArray[current];
            switch (loop % 7) {
                case 0: {
                    mask = 22;
                    break;
                }
                case 1: {
                    mask = 30;
                    break;
                }
                case 2: {
                    mask = 95;
                    break;
                }
                case 3: {
                    mask = 119;
                    break;
                }
                case 4: {
                    mask = 112;
                    break;
                }
                case 5: {
                    mask = 5;
                    break;
                }
                default: {
                    mask = 8;
                    break;
                }
            }
            inArray[current] = (char)(cur ^ (base ^ mask));
        }
        return new String(inArray).intern();
    }
	private static final String[] messages;
	static {
		// The strings are stored as chunks in two encoded parts; the char after each chunk gives the length of the next one.
		String[] strings = new String[4];
		int j = 0;
		String encodedStrings = "vQ\u00109%E]^P\u0010lq\u0004[Z\u0018\"";
		int stringLoop = "vQ\u00109%E]^P\u0010lq\u0004[Z\u0018\"".length();
		char offset = '\f';
		int xorValue = 33;
		boolean lastPart = false;
		int i = -1;
		while (true) {
			i++;
			String obfuscatedString = encodedStrings.substring(i, i + offset);
			char[] obfuscatedArray = toCharsXor(obfuscatedString);
			strings[j++] = decodeString5(xorValue, obfuscatedArray);
			
			if ((i += offset) < stringLoop) {
				offset = encodedStrings.charAt(i);
				continue;
			}
			if (lastPart) {
				break;
			}
			encodedStrings = "25t]A!9:4t#(:t\\Z4,'2u\\\u000f`>67\u007fQA%)s8{^Ym\"&/:PZ80";
			stringLoop = "25t]A!9:4t#(:t\\Z4,'2u\\\u000f`>67\u007fQA%)s8{^Ym\"&/:PZ80".length();
			offset = '\n';
			xorValue = 69;
			i = -1;
			lastPart = true;
		}
		messages = strings;
	}
}
