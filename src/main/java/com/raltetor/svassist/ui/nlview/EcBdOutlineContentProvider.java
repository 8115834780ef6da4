/*
 * Outline content provider for a tree viewer; its only code passes viewer, page id and browser
 * kind to its parent's constructor.
 */
package com.raltetor.svassist.ui.nlview;

import org.eclipse.jface.viewers.TreeViewer;

public class EcBdOutlineContentProvider extends EcVisualizationOutlineContentProvider
{

	public EcBdOutlineContentProvider
	(
		TreeViewer viewer,
		String pageId,
		String browserKind
	)
	{
		super(viewer,pageId,browserKind);
	}
}
