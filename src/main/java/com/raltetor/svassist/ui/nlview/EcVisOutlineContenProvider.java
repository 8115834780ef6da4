package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.internal.views.filter.ChildFilter;
import com.raltetor.svassist.internal.views.filter.FilterMode;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.editors.EcContentOutlineContenProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.jface.viewers.TreeViewer;

public class EcVisOutlineContenProvider extends
		EcContentOutlineContenProvider {
	private static final String[]	encodedStrings;
	static{
		encodedStrings = new String[2];
		int i=0;
		String input = "\u000f\u000c\u0005L\u0013b>\u0019\u0006\u0001V\u0011~\r\u000f\u000c\u0005L\u0013b>\u0019\u0006\u0001V\u0011~";
		int pos=-1;
		int step = 13;
		int inputLen = input.length();
		int ch = 29;
		String tempStr;
		do {
			tempStr = input.substring(++pos, pos + step);
			char[] chars = toXorChars(tempStr);
			tempStr= decodeString(ch,chars);
			encodedStrings[i++] = tempStr;
			pos+=step;
			if(pos<inputLen){
				step= input.charAt(pos);
				continue;
			}
			break;
		} while (true);
	}
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if(chars.length<2){
			char curChar = chars[0];
			curChar ^=97;
			chars[0]=curChar;
		}
		return chars;

	}

	private static String decodeString(int ch, char[] chars) {
		int len = chars.length;
		int hMod;
		for (int i = 0; i < len; i++) {
			hMod = i % 7;
			char c = chars[i];
			switch (hMod) {
				case 0:
					c ^= (ch ^ 118);
					break;
				case 1:
					c ^= (ch ^ 116);
					break;
				case 2:
					c ^= (ch ^ 107);
					break;
				case 3:
					c ^= (ch ^ 56);
					break;
				case 4:
					c ^= (ch ^ 105);
					break;
				case 5:
					c ^= (ch ^ 17);
					break;
				default:
					c ^= (ch ^ 97);
					break;
			}
			chars[i] = c;
		}
		String retVal = new String(chars).intern();
		return retVal;
	}
	public EcVisOutlineContenProvider(final TreeViewer viewer,
			final boolean fsmMode) {
		super(viewer, "", "");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.raltetor.svassist.editors.EcContentOutlineContenProvider#getChildren(java.lang.Object)
	 */
	@Override
	public Object[] getChildren(final Object element) {
		final String selection = EcVisualizationUtils.getSelection();
		Object[] children = null;
		if (element instanceof ICModel) {
			children = wrapChildren(EcModelNative.getInstance()
					.getBrowserRootEcChildren(EcVisOutlineContenProvider.encodedStrings[1]), element);
		}
		if (element instanceof ITranslationUnit) {
			children = wrapChildren(super.getChildren(element), element);
			if (selection != null) {
				return ChildFilter.apply(element,
						children, FilterMode.forBrowser(browserKind), filterSettings, browserKind);
			}
		}
		if (element instanceof EcGroupingContainer) {
			try {

				return ((EcGroupingContainer) element).getChildren();
			} catch (final CModelException e) {
				EcLog.exception(e);
				if (selection != null) {
					return ChildFilter.apply(element,
							children, FilterMode.forBrowser(browserKind), filterSettings, browserKind);
				}
			}
		}
		if (element instanceof IEcElement) {
			children = wrapChildren(
					getPathChildren((IEcElement) element), element);
		}
		return ChildFilter.apply(element,
				children, FilterMode.forBrowser(browserKind), filterSettings, browserKind);

	}


	private synchronized Object[] getPathChildren(final IEcElement element) {
		Object[] children = NO_CHILDREN;
		final Long[] path = EcElementWrraper.getFullPath(element);
		if ((path == null) || (path.length == 0)) {
			return children;
		}
		final long elementRef = element.getRefTreeNode();
		if (elementRef != 0) {
			children = EcModelNative.getInstance()
					.getEcChildrenFromPath(encodedStrings[0], elementRef,
							path, pathContext);
			return children;
		}
		return children;
	}

	private Object[] wrapChildren(final Object[] objects, final Object parent) {
		final String selection = EcVisualizationUtils.getSelection();
		final List<Object> ret = new ArrayList<Object>();
		// without a selection the first child is read before the bounds are checked
		boolean checkBounds = selection != null;
		int i = 0;
		while (!checkBounds || (i < objects.length)) {
			final Object child = objects[i];
			if (parent instanceof IEcElement) {
				ret.add(new EcElementWrraper((IEcElement) parent,
						(IEcElement) child));
				if (selection == null) {
					ret.add(new EcElementWrraper(null, (IEcElement) child));
				}
			} else {
				ret.add(new EcElementWrraper(null, (IEcElement) child));
			}
			i++;
			checkBounds = true;
		}
		return ret.toArray();
	}

}
