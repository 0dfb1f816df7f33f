package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.ui.CommonUIPlugin;
import com.evvovio.eclipse.common.ui.ImagesAndIcons;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/*
 * Fully expand all selected items in the tree.
 */
public class TreeExpandAllAction extends AbstractTreeAction
{
	// expand operation could take longer than what's acceptable
	// for longer operations, use the ProgressMonitorDialog
	private boolean withProgress = false;
	
	/**
	 * Constructor, uses a ProgressMonitorDialog by default.
	 * 
	 * @param tree
	 */
	public TreeExpandAllAction(TreeViewer tree)
	{
		// Defaults to the progress dialog, so a plain construction expands through
		// runWithProgress.
		this(tree, true);
	}
	
	/**
	 * Contructor, allows override to set display on ProgressMonitorDialog.
	 * @param tree
	 * @param withProgress
	 */
	public TreeExpandAllAction(TreeViewer tree, boolean withProgress)
	{
		super(tree);
		setText("Expand All");
		setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/expand.gif"));
		this.withProgress = withProgress;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run()
	{
		if (withProgress)
		{
			// Progress path runs on the UI thread with cancel enabled; the else branch expands
			// everything in one uninterrupted call.
			runWithProgress();
		}
		else
		{
			Object[] objs = getTreeSelectedObjects();
			for (int i=0; i < objs.length; i++)
			{
				if (getTreeViewer().isExpandable(objs[i]))
				{
					getTreeViewer().expandToLevel(objs[i], TreeViewer.ALL_LEVELS);
				}
			}
		}
	}
	
	/**
	 * Run the tree expansion using progress monitor.
	 */
	public void runWithProgress()
	{
		try
		{	
			IRunnableWithProgress op = createRunnable();
			
			// blocks until op is complete
			Shell shell = Display.getCurrent().getActiveShell();
			// fork=false keeps the runnable on the UI thread, which the viewer calls and
			// Display.getCurrent() in doExpand require; cancelable=true shows the Cancel button.
			new ProgressMonitorDialog(shell).run(false, true, op);
		}
		catch (InterruptedException e)
		{
			// cancel pressed, do nothing.
		}
		catch (Exception e)
		{
			// Any other failure, including an OperationCanceledException thrown from the runnable,
			// lands here and is only logged as a warning.
			CommonUIPlugin.logWarning("Error expaning tree.", e);
		}
	}
	
	/**
	 * Create runnable for progress bar dialog.
	 * 
	 * @return
	 */
	protected IRunnableWithProgress createRunnable()
	{
		return new IRunnableWithProgress()
		{
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
			{
				Object[] objs = getTreeSelectedObjects();
				
				// display 10 equally proportioned items to expand per root selected item
				int itemsPerSelection = 10;
				// Total work is 10 units per selected root, e.g. 3 roots give 30; an empty
				// selection gives 0 and the loop does nothing.
				monitor.beginTask("Expanding... ", (itemsPerSelection * objs.length));
				
				// work each of the multi-select items
				for (int i=0; i < objs.length; i++)
				{
					// A non-expandable root gets no sub-monitor, so its 10 units are never worked
					// and the bar may not reach the end.
					if (getTreeViewer().isExpandable(objs[i]))
					{
						// take a portion of the main progress monitor
						// for working this item
						SubProgressMonitor subMon = new SubProgressMonitor(monitor, itemsPerSelection, SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK);
						
						doExpand(objs[i], subMon);
					}
					
					if (monitor.isCanceled())
					{
						// Checked only after a whole root is expanded; a cancel seen inside
						// doExpand surfaces from there first.
						throw new OperationCanceledException();
					}
				}
				
				monitor.done();
			}
		};
	}
	
	/**
	 * Recursive method to completely open tree using ProgressMonitorDialog.
	 * 
	 * @param obj
	 * @param monitor
	 * @throws OperationCanceledException
	 */
	protected void doExpand(Object obj, IProgressMonitor monitor) throws OperationCanceledException
	{
		try
		{
			Object[] children = getChildren(obj);
			
			// One unit for opening this node plus one per child, e.g. 4 children give 5 units.
			monitor.beginTask(obj.toString(), (children.length + 1));
			
			// open the support item itself
			// this will handle lazy loading children
			getTreeViewer().expandToLevel(obj, 1);
			// Children are read before this expansion, so an object whose children load lazily may
			// report none and not be recursed into.
			monitor.worked(1);
			
			// iterate through each of the children and expand, if supported
			for (int i=0; i < children.length; i++)
			{
				SubProgressMonitor subMon = new SubProgressMonitor(monitor, 1, SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK);
				doExpand(children[i], subMon);
				
				// cancel support
				if (monitor.isCanceled())
				{
					throw new OperationCanceledException();
				}
				
				// allow UI thread to continue, important for large lists
				Display.getCurrent().readAndDispatch();
			}
		}
		finally
		{
			// Runs on normal exit and on cancel, so each sub-monitor's share is always marked
			// done.
			monitor.done();
		}
	}
}
