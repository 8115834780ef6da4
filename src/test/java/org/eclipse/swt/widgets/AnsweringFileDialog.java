package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;

/**
 * A Save dialog that answers a given path without showing anything: the native GTK file dialog cannot be driven
 * from a test. It lives in SWT's package because SWT refuses subclasses of its dialogs from other packages.
 */
public class AnsweringFileDialog extends FileDialog {
	private final String answer;

	public AnsweringFileDialog(Shell parent, String answer) {
		super(parent, SWT.SAVE);
		this.answer = answer;
	}

	@Override
	public String open() {
		// Nothing is shown. An answer of null reads as a cancelled dialog, as FileDialog.open
		// gives null then.
		return answer;
	}
}
