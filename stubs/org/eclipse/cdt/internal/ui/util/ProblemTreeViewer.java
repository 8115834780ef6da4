// Small replacement for Eclipse CDT's ProblemTreeViewer: a JFace TreeViewer.
package org.eclipse.cdt.internal.ui.util;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Tree viewer of the outline pages.
 */
public class ProblemTreeViewer extends TreeViewer {

	/**
	 * Plain TreeViewer; CDT's version also refreshes labels when problem markers change.
	 */
	public ProblemTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
}
