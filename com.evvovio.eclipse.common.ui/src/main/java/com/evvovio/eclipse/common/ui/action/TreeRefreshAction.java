/*
 * Refreshes each selected tree element. A workspace resource is first re-synchronized with the
 * file system to full depth. The viewer then refreshes every selected object and its labels,
 * whether or not it is a resource.
 */
package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;
import com.evvovio.eclipse.common.ui.ImagesAndIcons;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreeViewer;

public class TreeRefreshAction extends AbstractTreeAction
{
	
	public TreeRefreshAction(TreeViewer tree)
	{
		super(tree);
		setText("Refresh");
		setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/refresh.gif"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run()
	{
		// One no-op monitor is shared by all refreshLocal calls, so no progress is shown.
		NullProgressMonitor monitor = new NullProgressMonitor();
		Object[] objs = getTreeSelectedObjects();
		for (int i=0; i < objs.length; i++)
		{
			Object obj = objs[i];
			if (obj instanceof IResource)
			{
				IResource resource = (IResource)obj;
				try
				{
					// do deep refresh
					resource.refreshLocal(IResource.DEPTH_INFINITE, monitor);
				}
				catch (CoreException e)
				{
					// A failing resource is logged and the loop goes on, and the viewer refresh
					// below still runs for it.
					CommonUIPlugin.logError("Error refreshing resource: " + resource, e, false);
				}
			}
			
			// regardless of source type, refresh tree
			// important to this after refreshing local resource
			getTreeViewer().refresh(obj, true);
		}
	}

}
