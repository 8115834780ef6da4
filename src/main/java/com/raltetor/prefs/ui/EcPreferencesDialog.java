package com.raltetor.prefs.ui;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The preferences dialog of the product's views. Its nodes are found by path, the ids of the
 * levels separated by '/'; a missing level is added when it is first asked for.
 */
public class EcPreferencesDialog extends PreferenceDialog {

	private static final PreferenceManager manager = new PreferenceManager('/');
	private static EcPreferencesDialog dialog;

	private EcPreferencesDialog(Shell parentShell) {
		super(parentShell, manager);
	}

	/**
	 * @param parentShell the parent shell, may be null
	 * @return the dialog; a new one when the previous one is open under another shell
	 */
	public static synchronized EcPreferencesDialog getDialog(Shell parentShell) {
		if (dialog == null || (dialog.getShell() == null && parentShell != null))
			dialog = new EcPreferencesDialog(parentShell);
		return dialog;
	}

	/**
	 * @param path the ids of the levels, separated by '/'
	 * @return the node at that path, added with its missing levels if needed
	 */
	public static synchronized IPreferenceNode getNode(String path) {
		IPreferenceNode node = manager.find(path);
		if (node != null)
			return node;
		IPreferenceNode parent = null;
		for (String id : path.split("/")) {
			IPreferenceNode child = parent == null ? findRoot(id) : parent.findSubNode(id);
			if (child == null) {
				child = new GroupNode(id);
				if (parent == null)
					manager.addToRoot(child);
				else
					parent.add(child);
			}
			parent = child;
		}
		return parent;
	}

	private static IPreferenceNode findRoot(String id) {
		for (IPreferenceNode node : manager.getRootSubNodes()) {
			if (node.getId().equals(id))
				return node;
		}
		return null;
	}

	/**
	 * A node that only groups other nodes. Its label is made from the last part of its id,
	 * e.g. "...customizeView" gives "Customize View".
	 */
	private static final class GroupNode extends PreferenceNode {

		GroupNode(String id) {
			super(id, labelOf(id), null, null);
		}

		@Override
		public void createPage() {
			PreferencePage page = new PreferencePage() {
				@Override
				protected Control createContents(Composite parent) {
					Label label = new Label(parent, SWT.WRAP);
					label.setText("Expand the tree to choose a view to customize.");
					noDefaultAndApplyButton();
					return label;
				}
			};
			page.setTitle(getLabelText());
			setPage(page);
		}

		private static String labelOf(String id) {
			String name = id.substring(id.lastIndexOf('.') + 1);
			StringBuilder label = new StringBuilder();
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if (i == 0)
					c = Character.toUpperCase(c);
				else if (Character.isUpperCase(c))
					label.append(' ');
				label.append(c);
			}
			return label.toString();
		}
	}
}
