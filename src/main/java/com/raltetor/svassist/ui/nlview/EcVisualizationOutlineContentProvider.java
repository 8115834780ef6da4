package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.internal.model.bd.BdElement;
import com.raltetor.svassist.internal.vhdl.model.VhdlBrowserChildren;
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
import java.util.Vector;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICModel;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.jface.viewers.TreeViewer;

public class EcVisualizationOutlineContentProvider extends
    EcContentOutlineContenProvider
{
  private static final String[] lookupNames;

  // The lookup strings are stored encoded and decoded when the class is loaded.
  static
  {
    String[] names = new String[3];
    int index = 0;
    String encoded = "cU\u0008u]K`vV(p~@}tP#lkKf{X.kpP|pO\rqX\u001fpxIMgR\u001bjzU\rqX\u001fpxIMgR\u001bjzU";
    int encodedLength = encoded.length();
    char partLength = '\u001e';
    int offset = -1;
    while (true)
    {
      offset++;
      names[index++] = decodeString(74,
          toKeyChars(encoded.substring(offset, offset + partLength)));
      if ((offset += partLength) >= encodedLength)
      {
        break;
      }
      partLength = encoded.charAt(offset);
    }
    lookupNames = names;
  }

  public EcVisualizationOutlineContentProvider(TreeViewer viewer,
      String pageId, String browserKind)
  {
    super(viewer, pageId, browserKind);
  }
  
  @Override
  public Object[] getChildren(Object element)
  {
    Object[] result = null;
    String    selection = EcVisualizationUtils.getSelection();
    
   if (element instanceof ICModel)
    {
      EcModelNative model = EcModelNative.getInstance();
      Object[] children = model.getBrowserRootEcChildren(lookupNames[1]);
      if (browserKind.equals(lookupNames[0]))
      {
        Vector<Object> temp = new Vector<Object>();
        temp.addAll(VhdlBrowserChildren.fromModel((ICModel) element, modelScope));
        temp.addAll(VhdlBrowserChildren.fromNative(children));
        children = temp.toArray(new Object[temp.size()]);
      }
      result = wrapChildren(children, element);
    }
   
    search:
    {
      if (element instanceof ITranslationUnit)
      {
        result = wrapChildren(super.getChildren(element), element);
        if (selection != null)
          break search;
      }
      if (element instanceof EcGroupingContainer)
      {
        try
        {
          return ((EcGroupingContainer) element).getChildren();
        }
        catch (CModelException e)
        {
          EcLog.exception(e);
          if (selection != null)
            break search;
        }
      }
      if (element instanceof IEcElement)
      {
        result = wrapChildren(getElementChildren((IEcElement) element), element);
      }
    }
    
    return ChildFilter.apply(element, result, FilterMode.forBrowser(browserKind),
        filterSettings, browserKind);
  }
  
  public ICElement[] getVisVHDLEcElements(BdElement parent)
  {
    ICElement[] children = new ICElement[0];
    try
    {
      children = parent.getChildren();
    }
    catch (CModelException e)
    {
      EcLog.error(e.getMessage());
    }
    return children;
  }
  
  private synchronized Object[] getElementChildren(IEcElement element)
  {
    Object[] result = null;
    boolean isProtocol = isVhdlProtocolNode(element);
    Long[] path = EcElementWrraper.getFullPath(element);
    if ((path == null || path.length == 0 || isProtocol))
    {
      if (element instanceof BdElement)
        result = getVisVHDLEcElements((BdElement) element);
      else if (element instanceof EcElementWrraper)
      {
        result = getVisVHDLEcElements((BdElement) ((EcElementWrraper) element).getObject());
      }
    }
    else
    {
    
      long treeNodeRef = element.getRefTreeNode();
      if (treeNodeRef != 0)
      {
        EcModelNative model = EcModelNative.getInstance();
        result = model.getEcChildrenFromPath(lookupNames[2], treeNodeRef,
          path, pathContext);
      }
      else
        result = NO_CHILDREN;
    }
    return result;
  }
  
  private Object[] wrapChildren(Object[] children, Object parent)
  {
    List<Object> wraps = new ArrayList<Object>();
    String selection = EcVisualizationUtils.getSelection();
    Object wrapper;
    // Without a selection the first child, if any, is read before the bounds check.
    for (int i = 0; (i == 0 && selection == null && children.length > 0) || i < children.length; i++)
    {
      Object child = children[i];
      if (parent instanceof IEcElement)
      {
        wrapper = new EcElementWrraper((IEcElement) parent, (IEcElement) child);
        if (selection != null)
        {
          wraps.add(wrapper);
          continue;
        }
      }
      
      wrapper = new EcElementWrraper(null, (IEcElement) child);
      wraps.add(wrapper); 
      
    }
    return wraps.toArray();
  }

  // Turns an encoded part into the key characters for decodeString.
  private static char[] toKeyChars(String inputKey)
  {
    char[] key = inputKey.toCharArray();
    if (key.length < 2)
    {
      key[0] = (char) (key[0] ^ 0x45);
    }
    return key;
  }

  // Decodes the characters in place with the given key and a fixed seven-value table.
  private static String decodeString(int key, char[] encodedContent)
  {
    for (int i = 0; i < encodedContent.length; i++)
    {
      encodedContent[i] = (char) (encodedContent[i] ^ key
          ^ (i % 7 == 0 ? 95 : i % 7 == 1 ? 119 : i % 7 == 2 ? 38
              : i % 7 == 3 ? 83 : i % 7 == 4 ? 85 : i % 7 == 5 ? 109
                  : 69));
    }
    return new String(encodedContent).intern();
  }
}
