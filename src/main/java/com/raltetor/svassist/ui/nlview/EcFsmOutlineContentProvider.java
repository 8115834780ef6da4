/*
 * Content provider that forwards its tree viewer, preference id and browser id unchanged to
 * EcVisualizationOutlineContentProvider and adds no behaviour.
 */
package com.raltetor.svassist.ui.nlview;

import org.eclipse.jface.viewers.TreeViewer;

@SuppressWarnings("restriction")
public class EcFsmOutlineContentProvider extends EcVisualizationOutlineContentProvider {

	public EcFsmOutlineContentProvider(final TreeViewer viewer,
			final String preferenceId, final String browserId) {
		super(viewer, preferenceId, browserId);
	}

}
