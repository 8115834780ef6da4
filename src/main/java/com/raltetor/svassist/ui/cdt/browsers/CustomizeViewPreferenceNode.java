package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * The preference node that customizes the columns of one outline browser. Its id is the
 * browser's preference id followed by ID_SUFFIX, so a page can check whether it was added.
 */
public class CustomizeViewPreferenceNode extends PreferenceNode {

	/** Added to the browser's preference id to make the node's id. */
	public static final String ID_SUFFIX = ".customization";

	private final String browserId;

	/**
	 * @param browserId the preference id of the browser
	 * @param label the label of the node
	 * @param image the image of the node, may be null
	 */
	public CustomizeViewPreferenceNode(String browserId, String label, ImageDescriptor image) {
		super(browserId + ID_SUFFIX, label, image, null);
		this.browserId = browserId;
	}

	@Override
	public void createPage() {
		PreferencePage page = new ColumnsPage();
		page.setTitle(getLabelText());
		setPage(page);
	}

	/**
	 * A check box per column: checked columns are shown.
	 */
	private final class ColumnsPage extends PreferencePage {

		private final List<Button> checks = new ArrayList<Button>();

		@Override
		protected Control createContents(Composite parent) {
			Composite body = new Composite(parent, SWT.NONE);
			body.setLayout(new GridLayout(1, false));
			new Label(body, SWT.NONE).setText("Shown columns:");
			for (String column : EcUiPreferences.getColumns(browserId)) {
				Button check = new Button(body, SWT.CHECK);
				check.setText(column);
				check.setSelection(EcUiPreferences.isColumnShown(browserId, column));
				checks.add(check);
			}
			return body;
		}

		@Override
		protected void performDefaults() {
			for (Button check : checks)
				check.setSelection(true);
			super.performDefaults();
		}

		@Override
		public boolean performOk() {
			for (Button check : checks)
				EcUiPreferences.setColumnShown(browserId, check.getText(), check.getSelection());
			return true;
		}
	}
}
