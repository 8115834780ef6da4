package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 *  Hides or unhides the selected items depending on the menu item that triggered the command.
 */
public class ShowSelectedCmd extends EcBrowserCmd {
	
	/**
	 * 	This method calls the show/hide selected according to the label of the menu which triggered
	 */
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// get the active visualization widget
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if(visWidget != null){
			// get selection context from the visWidget
			visWidget.getSelectionId();
			// get the connection context from the visWidget
			visWidget.getConnectionId();
			
			// check the trigger and get Event from it
			Event eventData = (Event) event.getTrigger();
			if(eventData != null) {
				// get the widget that is linked to the event
				Widget widget = eventData.widget;
				// get the data that is associated with widget
				Object data = widget.getData();
				if (data != null) {
					// cast the data to CommandContributionItem
					CommandContributionItem commandContributionItem = (CommandContributionItem) data;
					// get the CommandContributionItemParameter which is associated with the commandContributionItem
					CommandContributionItemParameter contrParameter = commandContributionItem.getData();
					if (contrParameter.label != null) {
						// get the parameter which is set to the event
						String objectId = event.getParameter(strings[2]);
						String changedDirty = "";
						if (contrParameter.label.toLowerCase().contains(strings[1])) {
							// call the visWidget to show the hidden items again
							changedDirty = visWidget.unHideSelected(objectId);
						} else if (contrParameter.label.toLowerCase().contains(strings[0])) {
							// call the visWidget to hide the selected items
							changedDirty = visWidget.hideSelected(objectId);
						}
						EcVisualizationUtils.refreshVisOutline();
						EcEclipseUiUtils.getActiveEditor().setFocus();
						EcVisualizationUtils.setDirty(true, changedDirty);
					}
				}
			}
		}
		return null;
	}
	
	private static final String[] strings;

	// decodes the menu label and parameter strings
	static {
		String[] decoded = new String[3];
		int count = 0;
		String blob = "\u0017HI,\u0004\u000cIB>\u0008\u0010CG,\u0010'h\u001b";
		int blobLength = "\u0017HI,\u0004\u000cIB>\u0008\u0010CG,\u0010'h\u001b".length();
		char chunkLength = '\u0004';
		int pos = -1;
		while (true) {
			pos++;
			String value = decodeString(93, toXorChars(blob.substring(pos, pos + chunkLength)));
			decoded[count++] = value;
			if ((pos += chunkLength) >= blobLength) {
				break;
			}
			chunkLength = blob.charAt(pos);
		}
		strings = decoded;
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x7c;
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 34;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 20;
					break;
				case 4:
					mask = 46;
					break;
				case 5:
					mask = 14;
					break;
				default:
					mask = 124;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
