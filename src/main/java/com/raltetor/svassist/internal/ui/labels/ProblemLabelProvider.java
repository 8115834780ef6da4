package com.raltetor.svassist.internal.ui.labels;

import org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider of the outline tree: the labels of the wrapped provider. The design
 * elements carry no problem markers, so nothing is added to them.
 */
@SuppressWarnings("restriction")
public class ProblemLabelProvider extends LabelProvider {

	private final CUILabelProvider provider;

	public ProblemLabelProvider(CUILabelProvider provider) {
		this.provider = provider;
	}

	@Override
	public String getText(Object element) {
		return provider.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		return provider.getImage(element);
	}

	@Override
	public void dispose() {
		provider.dispose();
		super.dispose();
	}
}
