package com.raltetor.svassist.ui.browsers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * A small tool tip window for a control: setText shows it beside the mouse pointer,
 * hide closes it.
 */
public class EcToolTip {

	private static final int OFFSET = 16;

	private final Shell shell;
	private final Label label;

	public EcToolTip(Control control) {
		shell = new Shell(control.getShell(), SWT.ON_TOP | SWT.TOOL | SWT.NO_FOCUS);
		final Display display = shell.getDisplay();
		final FillLayout layout = new FillLayout();
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		shell.setLayout(layout);
		shell.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		label = new Label(shell, SWT.NONE);
		label.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		label.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
	}

	/** Sets the text and shows the tool tip below and right of the mouse pointer. */
	public void setText(String text) {
		if (shell.isDisposed()) {
			return;
		}
		label.setText(text != null ? text : "");
		shell.pack();
		final Display display = shell.getDisplay();
		final Point cursor = display.getCursorLocation();
		final Point size = shell.getSize();
		Rectangle area = display.getClientArea();
		for (Monitor monitor : display.getMonitors()) {
			if (monitor.getClientArea().contains(cursor)) {
				area = monitor.getClientArea();
			}
		}
		int x = cursor.x + OFFSET;
		int y = cursor.y + OFFSET;
		if (x + size.x > area.x + area.width) {
			x = Math.max(area.x, area.x + area.width - size.x);
		}
		if (y + size.y > area.y + area.height) {
			y = Math.max(area.y, cursor.y - size.y - 4);
		}
		shell.setLocation(x, y);
		shell.setVisible(true);
	}

	/** Closes the tool tip; it may be called again. */
	public void hide() {
		if (!shell.isDisposed()) {
			shell.dispose();
		}
	}
}
