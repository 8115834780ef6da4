package com.raltetor.svassist.ui;

import java.io.File;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Small dialogs that ask the user for a value.
 */
public final class EcAsk {

	private EcAsk() {
	}

	/**
	 * Asks for a file name with a file dialog.
	 *
	 * @param title    the dialog title
	 * @param init     the path shown at first (a file or a folder), may be empty
	 * @param types    the file kinds offered, the first one selected
	 * @param swtStyle SWT.OPEN or SWT.SAVE
	 * @return the chosen path, or null when the user cancels
	 */
	public static String askPathname(String title, String init, FileTypes[] types, int swtStyle) {
		final FileDialog dialog = new FileDialog(EcEclipseUiUtils.getShell(), swtStyle);
		if (title != null) {
			dialog.setText(title);
		}
		if (types != null && types.length > 0) {
			final String[] extensions = new String[types.length];
			final String[] names = new String[types.length];
			for (int i = 0; i < types.length; i++) {
				extensions[i] = types[i].getExtension();
				names[i] = types[i].getName();
			}
			dialog.setFilterExtensions(extensions);
			dialog.setFilterNames(names);
		}
		if (init != null && !init.isBlank()) {
			final File file = new File(init);
			if (file.isDirectory()) {
				dialog.setFilterPath(file.getPath());
			} else {
				if (file.getParent() != null) {
					dialog.setFilterPath(file.getParent());
				}
				dialog.setFileName(file.getName());
			}
		}
		if ((swtStyle & SWT.SAVE) != 0) {
			dialog.setOverwrite(true);
		}
		return dialog.open();
	}

	/**
	 * Asks the user to pick one of the given elements from a list.
	 *
	 * @return the chosen element, or null when the user cancels
	 */
	public static Object askSelectElement(String title, List<Object> elements) {
		if (elements == null || elements.isEmpty()) {
			return null;
		}
		final ElementListSelectionDialog dialog = new ElementListSelectionDialog(EcEclipseUiUtils.getShell(), new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof ICElement) {
					return ((ICElement) element).getElementName();
				}
				return String.valueOf(element);
			}
		});
		dialog.setTitle(title);
		dialog.setMessage(title);
		dialog.setMultipleSelection(false);
		dialog.setElements(elements.toArray());
		if (dialog.open() != Window.OK) {
			return null;
		}
		return dialog.getFirstResult();
	}
}
