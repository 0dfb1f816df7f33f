/*
 * Collapses each selected tree element that can expand, through all its descendants, in the
 * TreeViewer given at construction. The label and collapse icon are set once in the constructor.
 */
package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.ui.ImagesAndIcons;

import org.eclipse.jface.viewers.TreeViewer;

public class TreeCollapseAllAction extends AbstractTreeAction
{
    public TreeCollapseAllAction(TreeViewer treeViewer)
    {
        super(treeViewer);
        setText("Collapse All");
        setImageDescriptor(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_COLLAPSE));
    }
    public void run()
    {
        Object[] objects = getTreeSelectedObjects();
        for (int iCount = 0; iCount < objects.length; iCount++)
        {
            // Leaf elements are skipped.
            if (getTreeViewer().isExpandable(objects[iCount]))
            {
                getTreeViewer().collapseToLevel(objects[iCount], TreeViewer.ALL_LEVELS);       
            }
        }
    }
}
