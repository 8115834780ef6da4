package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.diagram.settings.NlviewWidget;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.nlview.EcVisualizationUtils;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 	This class can be used to remove or delete the call-out box of the selected item.
 */

public class RemoveCalloutBoxCmd extends EcBrowserCmd {

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// get active visualization widget 
		EcVisualizationWidget visWidget = EcVisualizationUtils.getVisWidget();
		if (visWidget != null) {
			// get selected object id
			String selectionId = visWidget.getSelectionId();
			if(visWidget instanceof NlviewWidget)
				selectionId = "" + selectionId + "";
			if(selectionId.contains(selectionMarker)) {
				selectionId = visWidget.getSelectedAnnotation();
			}
			
			// first try to remove the callout box which is selected
			EcVisualizationUtils.setDirty(true, visWidget.removeCallOutBox(selectionId));
		}
		return null;
	}
	private static final String selectionMarker = decodeString(35, toXorChars("\u0000-/r[\u001ff\u0008,/"));
	
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length<2) c[0] ^= 0x31;
		return c;
	}
	private static String decodeString(int key, char[] cs) {
		for (int index = 0; index < cs.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 62;
					break;
				case 4:
					mask = 12;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 49;
					break;
			}
			cs[index] = (char) (cs[index] ^ (key ^ mask));
		}
		return new String(cs).intern();
	}
}
