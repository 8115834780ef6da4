// Small replacement for Eclipse CDT's CContentOutlinerProvider: the tree content provider
// of an outline page. Subclasses give the children of the elements they know.
package org.eclipse.cdt.internal.ui.editor;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Content provider for the outline tree.
 */
public class CContentOutlinerProvider implements ITreeContentProvider {

	protected static final Object[] NO_CHILDREN = new Object[0];

	protected final TreeViewer treeViewer;

	public CContentOutlinerProvider(TreeViewer viewer) {
		this.treeViewer = viewer;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object element) {
		if (element instanceof ICModel) {
			try {
				return ((ICModel) element).getChildren();
			} catch (CModelException e) {
				return NO_CHILDREN;
			}
		}
		return NO_CHILDREN;
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		Object[] children = getChildren(element);
		return children != null && children.length > 0;
	}
}
