package com.raltetor.svassist.ui;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * The text filter of an outline browser: an element matches when its label contains the
 * typed pattern anywhere (wildcards * and ? allowed).
 */
public class EcBrowserFilter extends PatternFilter {

	private TreeViewer viewer;

	/**
	 * @param viewer the filtered viewer, may be null until setViewer
	 */
	public EcBrowserFilter(TreeViewer viewer) {
		this.viewer = viewer;
		setIncludeLeadingWildcard(true);
	}

	/**
	 * @param viewer the viewer this filter is set on
	 */
	public void setViewer(TreeViewer viewer) {
		this.viewer = viewer;
	}

	public TreeViewer getViewer() {
		return viewer;
	}
}
