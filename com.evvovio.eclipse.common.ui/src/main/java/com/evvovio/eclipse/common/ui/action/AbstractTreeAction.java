package com.evvovio.eclipse.common.ui.action;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Base for actions on a tree viewer; the viewer must be non-null before any of these methods are
 * called.
 */
public abstract class AbstractTreeAction extends AbstractCommonAction
{

    private TreeViewer treeViewer = null;
    
    public AbstractTreeAction(TreeViewer treeViewer)
    {
        super();
        setTreeViewer(treeViewer);
    }

    /**
     * Determine if Action should be enabled. Override this method 
     * to change default enabled behavior.
     * @see org.eclipse.jface.action.Action#isEnabled()
     */
    public boolean isEnabled()
    {
        // Only the first selected element is tested for expandability; an empty selection gives a
        // null element here.
        if (getTreeViewer().isExpandable(getTreeSelectedObject()) && !getTreeSelection().isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Return the current selection's model objects in an array.
     * 
     * @return
     */
    public Object[] getTreeSelectedObjects()
    {
        IStructuredSelection selection = getTreeSelection();
        Object[] objects = new Object[selection.size()];
        int iCount = 0;
        // The counter is advanced inside the body, so the array holds elements in selection order.
        for (Iterator it = selection.iterator(); it.hasNext();)
        {
            objects[iCount++] = it.next();
        }
        return objects;
    }

    /**
     * Return the first selected object
     * 
     * @return
     */
    public Object getTreeSelectedObject()
    {
        return getTreeSelection().getFirstElement();
    }

    /**
     * Return the current tree selection
     * 
     * @return
     */
    public IStructuredSelection getTreeSelection()
    {
        return (IStructuredSelection) getTreeViewer().getSelection();
    }
    
    protected Object[] getChildren(Object object)
    {
        // The viewer's content provider must be an ITreeContentProvider, or this cast fails.
        ITreeContentProvider contentProvider = (ITreeContentProvider) getTreeViewer().getContentProvider();
        return contentProvider.getChildren(object);
    }

    /**
     * Count the children of the object
     * 
     * @param object
     * @return int
     */
    protected int countChildren(Object object)
    {
        // Throws NullPointerException if the provider returns null children.
        return getChildren(object).length;
    }

    /**
     * @return Returns the treeViewer.
     */
    public TreeViewer getTreeViewer()
    {
        return treeViewer;
    }

    /**
     * @param treeViewer The treeViewer to set.
     */
    public void setTreeViewer(TreeViewer treeViewer)
    {
        this.treeViewer = treeViewer;
    }

}
