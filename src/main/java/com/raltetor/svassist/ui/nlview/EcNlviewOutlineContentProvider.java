/*
 * Adds no behaviour of its own: the viewer, containing page id and browser kind pass unchanged to
 * the visualization outline content provider.
 */
package com.raltetor.svassist.ui.nlview;

import org.eclipse.jface.viewers.TreeViewer;

public class EcNlviewOutlineContentProvider extends
		EcVisualizationOutlineContentProvider {

	public EcNlviewOutlineContentProvider(TreeViewer viewer, String containingPageId, String browserKind) {
		super(viewer, containingPageId, browserKind);
	}

}
