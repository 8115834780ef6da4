package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.diagram.settings.NlviewWidget;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.CallOutBoxDialog;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;
import com.raltetor.svassist.ui.nlview.StateManager;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * 	Opens the call-out box dialog for the object selected in the visualization.
 */
public class OpenAddCalloutBox extends EcBrowserCmd {

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// get current active window 
		IWorkbenchWindow window = EcEclipseUiUtils.getActiveWindow();
	
		// get active visualization widget
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if (visWidget != null) {
			// get object selected in evis
			String selectionId = visWidget.getSelectionId();
			if(selectionId.contains(strings[1])) {
				String[] arr = selectionId.split(" ");
				if(arr != null && arr.length >= 2) {
					String instance = arr[1];
					selectionId = strings[3] + instance;
				}
			}
			if(visWidget instanceof NlviewWidget)
				selectionId = "" + selectionId + "";
			// get current Instance 
			String instance = visWidget.getActiveInstance();
			
			// default comment when dialog is opened for first time
			String comment = strings[0];
			if(selectionId.contains(strings[2])) {
				selectionId = visWidget.getSelectedAnnotation();
				String[] splitData = selectionId.split(" ");
				instance = splitData[1].replace("", "");
			}
			// check comment for selectionId
			String existingComment = visWidget.getComment(selectionId);
			if(existingComment != null)
				comment = existingComment;
							
			Point[] newPoints = null;
			// get the State Manager instance attached to visWidget
			StateManager stateManager = visWidget.getState();
			// used while creating CallOutBoxDialog
			boolean isUpdatedComment = false; 
			// check whether a call-out box was already added for the selected context
			if(stateManager != null) {
				isUpdatedComment =  stateManager.getCalloutBoxAdded(selectionId);
				if(!isUpdatedComment) {
					if (visWidget.getCalloutBoxValue(selectionId) != null) {
						isUpdatedComment = true;
					}
				}
			}
			
			// used as title while creating CallOutBoxDialog
			String strTitle = strings[5] + instance;
			// creating CallOutBoxDialog
			CallOutBoxDialog dialog = new CallOutBoxDialog(
					window.getShell(), 
					SWT.NONE, 
					true, 
					true, 
					true, 
					false, 
					false, 
					strTitle, 
					null, 
					comment, 
					visWidget.getSelectedAnnotation(), 
					newPoints, 
					isUpdatedComment);

			// nothing to do without a selection
			if(!(selectionId == null || selectionId.isEmpty())) {
				if(selectionId.equals(strings[4]))
					return null;
				List<?> listOfSelectedItems = EcVisualizationUtils.getSelectedItems(selectionId);
				// open callout box dialog only if one node selected
				if(listOfSelectedItems.size() == 1) {
					dialog.open();
				}
			}
		}
		return null;
	}

	private static final String[] strings;

	// decodes the message strings in two stages
	static {
		String[] decoded = new String[6];
		int count = 0;
		String blob = "%@\u0006;o#q\u0009MV6*%q\u0005\nI\u001f0o\n\u0010W\u00181;6`\u0018V\u0018\u0005\u0018W\u0005*o";
		int blobLength = "%@\u0006;o#q\u0009MV6*%q\u0005\nI\u001f0o\n\u0010W\u00181;6`\u0018V\u0018\u0005\u0018W\u0005*o".length();
		char chunkLength = '\u000e';
		int pos = -1;
		outer: while (true) {
			int key = 121;
			pos++;
			String chunk = blob.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decodeString(key, toXorChars(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < blobLength) {
							chunkLength = blob.charAt(pos);
							break;
						}
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < blobLength) {
							chunkLength = blob.charAt(pos);
							continue outer;
						}
						blob = ";u\u000f\u0001f)\u0000\n\u0007Q)g)O\u0018\u0009W`";
						blobLength = ";u\u000f\u0001f)\u0000\n\u0007Q)g)O\u0018\u0009W`".length();
						chunkLength = '\u0002';
						pos = -1;
						break;
				}
				key = 72;
				pos++;
				chunk = blob.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
		strings = decoded;
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x6d;
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 8;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 39;
					break;
				case 4:
					mask = 54;
					break;
				case 5:
					mask = 46;
					break;
				default:
					mask = 109;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
