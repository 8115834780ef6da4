package com.raltetor.svassist.ui.nlview;

import com.raltetor.prefs.ui.EcPreferencesDialog;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.lightweightmodel.LWEObject;
import com.raltetor.svassist.core.lightweightmodel.LWEObjectUtils;
import com.raltetor.svassist.core.lightweightmodel.LWResource;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.CustomizeViewPreferenceNode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.ui.editor.CContentOutlinerProvider;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

/**
    The content outline page used by the views which are showing the
    BD view.
*/
@SuppressWarnings("restriction")
public class  EcBdContentOutlinePage
    extends EcVisualizationContentOutlinePage
{
    /**
        Constructor. Create a new outliner page.

        @param   editor is the editor associated with this outliner page.
    */
    public EcBdContentOutlinePage(Object editor)
    {
        this.editor = (EcBasicVisualizationEditor) editor;
        EcEclipseUiUtils.markLocation();
        preferenceId = strings[4];

        // Register preference node.
        initialize();
    } // end constructor


    /**
        Add a new preference node for the customize outliner dialog. This
        should be only added once.
    */
    @Override
    protected final void initialize()
    {
        CustomizeViewPreferenceNode node = new CustomizeViewPreferenceNode(preferenceId, strings[3], null);
        EcPreferencesDialog.getDialog(null);
        IPreferenceNode rootNode = EcPreferencesDialog.getNode(strings[6]);

        if (rootNode.findSubNode(preferenceId + strings[0]) == null)
            rootNode.add(node);
    } // end registerPreferenceNode


    /**
        Creates the content outliner provider for the BD view.

        @param   treeViewer is the tree viewer used by this outliner page to
                 show the data.
        @return  a new content outliner provider for the BD view.
    */
    @Override
    protected CContentOutlinerProvider createContentProvider(TreeViewer treeViewer)
    {
        super.viewer = treeViewer;
        return new EcBdOutlineContentProvider(treeViewer, preferenceId, strings[5]);
    } // end createContentProvider


    /**
        Select the given element in the outliner page.

        @param   iDeclaration is the declaration associated with the given
                 element.
        @param   brTreeNodeRef is the tree node reference path associated with
                 the given element.
    */
    @Override
    public void selectIEcElement(ICElement iDeclaration, String brTreeNodeRef)
    {
        if (EcEclipseUtils.isValidNonWhiteString(brTreeNodeRef))
        {
            String[] branchPath = new String[] {brTreeNodeRef};

            if (brTreeNodeRef.contains(""))
                branchPath = brTreeNodeRef.split(strings[2]);

            TreeItem item = findItemByPath(branchPath);
            if (item != null && !item.isDisposed())
                EcBrowsersUtils.setFocusedElement((IEcElement) item.getData(), viewer);
        }
    } // end selectIEcElement


    /**
        Method used to test if the instance of the outline page is showing
        a NL or BD view.

        @return True if a NL view, False otherwise.
    */
    public boolean isNLViewInstance()
    {
        return false;
    }


    /**
        Get the element of the BD view which matches the given tree node
        reference path.

        @param   tuId is the id used to look up the root object.
        @param   brPath is the tree node reference path to be matched.
        @return  the matched element of the BD view.
    */
    @Override
    @SuppressWarnings("boxing")
    public Object getBdIEcElement(String tuId, String brPath)
    {
        int flag = EcVisualizationUtils.getLookupFlag();

        if (tuId == null || brPath == null)
            return null;

        // get the root node
        LWResource rootNode = LWEObjectUtils.getLWRootObject(tuId);
        if (rootNode == null)
            return null;

        // store the reference string elements
        String[] refElements = new String[] {brPath};
        if (brPath.contains(""))
            refElements = brPath.split(strings[1]);

        int pathLength = refElements.length;
        if (pathLength == 0)
            return null;

        // start from the root node
        LWEObject currentNode = rootNode;

        for (int j = 0; j < pathLength; ++j)
        {
            final long targetNodeRef = Long
                    .valueOf(refElements[j]);

            boolean targetNodeFound = false;

            Set<LWEObject> children = currentNode.getChildren();
            Iterator<LWEObject> iterator = children.iterator();

            // when the flag is not set, the first child is taken without checking hasNext()
            boolean checkNext = flag != 0;
            while (!checkNext || iterator.hasNext())
            {
                checkNext = true;
                LWEObject child = iterator.next();

                if (child == null && flag != 0 || child.getBrTreeNodeRef() != targetNodeRef)
                    continue;

                currentNode = child;
                targetNodeFound = true;
                if (flag != 0)
                    break;
            }

            if (!targetNodeFound)
                return null;
        }

        if (currentNode == rootNode)
            return null;

        return LWEObjectUtils.getICElementFromLWEObject(currentNode);
    } // end getBdIEcElement


    /**
        This searches the tree for a branch specified by the given path.
        The path lists the node references from the top level downwards.

        @param   path is the path to be processed.
        @return  a tree item that has data from the given path, a null value otherwise.
    */
    @SuppressWarnings({"null", "boxing"})
    private TreeItem findItemByPath(String[] path)
    {
        EcEclipseUiUtils.processGuiEvents();

        if (path == null || path.length == 0)
            return null;

        if (viewer == null || viewer.getTree() == null || viewer.getTree().isDisposed())
            return null;

        Queue<String> branchPath = new LinkedList<>(
            Arrays.asList(path)
        );

        if (branchPath.isEmpty())
            return null;

        TreeItem item = null;

        if (viewer.getTree().isDisposed())
            return null;

        TreeItem[] items = viewer.getTree().getItems();

        while (!branchPath.isEmpty() && items != null)
        {
            String nodeRef = branchPath.poll();
            item = findItemInLevel(items, nodeRef);
            if (item == null)
                return null;

            EcBrowsersUtils.expandOneLevel(viewer, item);
            items = item.getItems();
        }

        return item;
    } // end findItemByPath


    /**
        Find in a level of the tree the item which contains the data with the specified element id.

        @param   levelItems is the node of the tree where this search should take place
        @param   nodeRef is the reference element of the item we are looking for.
        @return  The item found in level items or null if the item could not be found for whatever reason.
    */
    @SuppressWarnings("boxing")
    private TreeItem findItemInLevel(TreeItem[] levelItems, String nodeRef)
    {
        TreeItem targetItem = null;
        TreeItem groupedMatch = null;

        int flag = EcVisualizationUtils.getTreeSearchFlag();

        for (TreeItem currentItem : levelItems)
        {

            IEcElement currentElement = (IEcElement) currentItem.getData();

            if (currentElement == null && flag == 0)
                continue;

            final long brTreeNodeRef = currentElement.getBrTreeNodeRef();

            if (brTreeNodeRef != 0 && Long.toString(brTreeNodeRef).equals(nodeRef)) {
                targetItem = currentItem;
                break;
            }

            if (currentElement instanceof EcGroupingContainer) {
                TreeItem tempItem = findChildItem(nodeRef, currentItem);
                if (tempItem != null)
                    groupedMatch = tempItem;
            }

        }

        if (targetItem == null && groupedMatch != null)
            targetItem = groupedMatch;

        return targetItem;
    }


    /**
        Iterate through the children of the given node and return the node which matches
        the parameter specified.

        @param   nodeRef is the element to be matched
        @param   parent is the node for which the search is done.
        @return  the matched node, null if there is no match.
    */
    @SuppressWarnings("boxing")
    private TreeItem findChildItem(String nodeRef, TreeItem parent)
    {
        int flag = EcVisualizationUtils.getTreeSearchFlag();
        boolean wasExpanded = parent.getExpanded();
        EcBrowsersUtils.expandOneLevel(viewer, parent);
        TreeItem children[] = parent.getItems();

        for (TreeItem currentItem : children)
        {
            long brTreeNodeRef = ((IEcElement) currentItem.getData())
                .getBrTreeNodeRef();

            if (brTreeNodeRef == 0 && flag == 0)
                continue;

            if (Long.toString(brTreeNodeRef).equals(nodeRef))
                return currentItem;


        }

        parent.setExpanded(wasExpanded);
        return null;
    } // end findChildItem

    private static final String[] strings;

static
    {
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "\u001c$!HbQ,[=5O\u007fQ/\u0002ni\u0002ni";
        int encodedLength = "\u001c$!HbQ,[=5O\u007fQ/\u0002ni\u0002ni"
                .length();
        char chunkLength = '\u000e';
        int offset = -1;
        outer:
        while (true)
        {
            int key = 87;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int state = -1;
            while (true)
            {
                String value = decode(key, toChars(chunk));
                switch (state)
                {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength)
                        {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength)
                        {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "L?HH_v\u0011g\u0015\r*m\u0014\u0005)Xc\u0011z\u001e\u001chX,\u000ex\u001a\u001btCq\u0009 \u000e\u0001)Dn\u000bg\u001e\u001f)Ew\u0009b\u0012\u0006b\u0004`\u0019\u001ex\u0013\u000ckhn\u0012m\u0010,nKe\u000fo\u0016'r^n\u0014`\u001e*uEu\u000ek\u00099m\u0014\u0005)Xc\u0011z\u001e\u001chX,\u000ex\u001a\u001btCq\u0009 \u000e\u0001)Dn\u000bg\u001e\u001f)Zp\u0018h\u001e\u001abDa\u0018}U\u000brYv\u0012c\u0012\u0012b|k\u0018y";
                        encodedLength = "L?HH_v\u0011g\u0015\r*m\u0014\u0005)Xc\u0011z\u001e\u001chX,\u000ex\u001a\u001btCq\u0009 \u000e\u0001)Dn\u000bg\u001e\u001f)Ew\u0009b\u0012\u0006b\u0004`\u0019\u001ex\u0013\u000ckhn\u0012m\u0010,nKe\u000fo\u0016'r^n\u0014`\u001e*uEu\u000ek\u00099m\u0014\u0005)Xc\u0011z\u001e\u001chX,\u000ex\u001a\u001btCq\u0009 \u000e\u0001)Dn\u000bg\u001e\u001f)Zp\u0018h\u001e\u001abDa\u0018}U\u000brYv\u0012c\u0012\u0012b|k\u0018y"
                                .length();
                        chunkLength = '\n';
                        offset = -1;
                        break;
                }
                key = 107;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                state = 0;
            }
        }
    }

    private static char[] toChars(String value)
    {
        char[] chars = value.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 0x16;
        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 7)
            {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 65;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }


} // end class EcBdContentOutlinePage
