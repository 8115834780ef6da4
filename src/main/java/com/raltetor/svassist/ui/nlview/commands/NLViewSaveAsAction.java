package com.raltetor.svassist.ui.nlview.commands;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.nlview.EcBasicVisualizationEditor;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorPart;

/**
 * Saves the content of the active visualization editor as an image file.
 */
public class NLViewSaveAsAction extends EcNlViewEditorAction {

	/** File dialog. */
	private FileDialog fileDialog;

	private FileDialog getFileDialog() {
		if (fileDialog == null) {
			fileDialog = EcEclipseUiUtils.createImagesFileDialog();
			fileDialog.setText(strings[2]);
		}
		return fileDialog;
	}

	private String getSanitizedPartName() {
		String sanitizedPartName = "";
		IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
		if (activeEditor instanceof EcBasicVisualizationEditor) {
			EcBasicVisualizationEditor visEditor = (EcBasicVisualizationEditor) activeEditor;
			sanitizedPartName = visEditor.getPartName();
			// replace any dots with underscore in sanitized part name, as we don't want dot
			// in the generated part name
			if (sanitizedPartName.contains("")) {
				sanitizedPartName = sanitizedPartName.replace('.', '_');
			}
		}
		return sanitizedPartName;
	}

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		// fill edit text field with default file name
		getFileDialog().setFileName(getSanitizedPartName());
		// pop-up a Save dialog
		String pathname = getFileDialog().open();
		// make sure something was selected
		if (!EcEclipseUtils.isValidNonWhiteString(pathname)) {
			return null;
		}
		// determine the type of save file
		int fileType = EcEclipseUiUtils.getImageType(pathname);
		// get the active editor
		IEditorPart activeVisEditor = EcEclipseUiUtils.getActiveEditor();
		// the action is only valid with the active editor being a EcBasicVisualizationEditor
		if (activeVisEditor instanceof EcBasicVisualizationEditor) {
			try {
				File outFile = new File(pathname);
				// see if it exists
				if (outFile.exists()) {
					// verify permission
					Boolean canWrite = outFile.canWrite();
					if (!canWrite) {
						EcLog.error(strings[3] + pathname + strings[4]);
						return null;
					}
					// blow away the existing file so a new one with the same name can be
					// saved down below
					Boolean wasDeleted = outFile.delete();
					if (!wasDeleted) {
						// report problem
						EcLog.error(strings[5] + pathname + "");
						// the action failed
						return null;
					}
				}
				// Depending on the type of image we're exporting, different export method is utilized.
				// These image types are exported by the visualization editor itself.
				if (fileType == SWT.IMAGE_PNG || fileType == SWT.IMAGE_JPEG) {
					EcBasicVisualizationEditor visEditor = (EcBasicVisualizationEditor) activeVisEditor;
					new Path(pathname);
					visEditor.saveImage(pathname, fileType);
				} else {
					// save the 'displayed image' down to disk
					EcEclipseUiUtils.saveAsImage(((EcBasicVisualizationEditor) activeVisEditor).getComposite(),
							pathname, fileType);
				}
				// report success
				EcLog.note(strings[1] + pathname);
			} catch (Exception e) {
				EcLog.error(strings[0] + e.getMessage());
			}
		}
		return null;
	}

	private static final String[] strings;

	// decodes the message strings in two stages
	static {
		String[] decoded = new String[6];
		int count = 0;
		String blob = "r\u000f5iF(\u0015^\u0014`vC~\u001e\u0011\u0014(`\u0002a\u0016P\u0007%?\u0002\u000fx\r!bG(\u0008P\u0016%a\u0002|\u0014\u0011\rb\u00016`\u0002I\u0008\u0011)-dEm";
		int blobLength = "r\u000f5iF(\u0015^\u0014`vC~\u001e\u0011\u0014(`\u0002a\u0016P\u0007%?\u0002\u000fx\r!bG(\u0008P\u0016%a\u0002|\u0014\u0011\rb\u00016`\u0002I\u0008\u0011)-dEm".length();
		char chunkLength = '\u001a';
		int pos = -1;
		outer: while (true) {
			int key = 110;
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
						blob = "\u007f\u000c#f@qVK\u001f$|J%\u0002T\u0008mnFi\u0013\u001c\u0014\u0006M=m]h\u001fO\u001e$gA%\u0012Y\u0003$mK+\u0018\u007f\u000c#f@qVN\u0008=dNf\u0013\u001c\u0019%m\u000fc\u001fP\u0008m";
						blobLength = "\u007f\u000c#f@qVK\u001f$|J%\u0002T\u0008mnFi\u0013\u001c\u0014\u0006M=m]h\u001fO\u001e$gA%\u0012Y\u0003$mK+\u0018\u007f\u000c#f@qVN\u0008=dNf\u0013\u001c\u0019%m\u000fc\u001fP\u0008m".length();
						chunkLength = '\u0016';
						pos = -1;
						break;
				}
				key = 99;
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
			chars[0] ^= 0x15;
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 95;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 46;
					break;
				case 3:
					mask = 107;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 102;
					break;
				default:
					mask = 21;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
