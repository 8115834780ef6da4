package com.raltetor.svassist.ui.nlview;

import org.eclipse.jface.viewers.TreeViewer;

public class EcBdOutlineContentProvider extends EcVisualizationOutlineContentProvider
{

	public EcBdOutlineContentProvider
	(
		TreeViewer viewer,
		String widget,
		String businessType
	)
	{
		super(viewer,widget,businessType);
	}
}
