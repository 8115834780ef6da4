package com.raltetor.svassist.ui.editors;

import org.eclipse.cdt.core.model.ICElement;

/**
 * A diagram editor that can tell which design elements are selected in it.
 */
public interface EcNlViewInterface {

	/** The design elements of the diagram objects selected in the editor. */
	ICElement[] getSelectionICElement();
}
