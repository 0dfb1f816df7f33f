/*
 * Base workbench advisor that hooks IDE support into startup and shutdown. On initialize it calls
 * the superclass first, then uses an IDEWorkbenchAdvisorAdapter to register adapters and declare
 * the standard images. After startup it schedules a background refresh of the whole workspace.
 * After shutdown a new adapter, built from getWorkbenchConfigurer, saves the workspace.
 */
package com.evvovio.eclipse.common.ui.application;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Base workbench advisor.
 * 
 */
public abstract class AbstractWorkbenchAdvisor extends WorkbenchAdvisor
{
   
   /*
    * (non-Javadoc)
    * 
    * @see
    * org.eclipse.ui.application.WorkbenchAdvisor#initialize(org.eclipse.ui.application.IWorkbenchConfigurer)
    */
   public void initialize(final IWorkbenchConfigurer configurer)
   {

      super.initialize(configurer);

      IDEWorkbenchAdvisorAdapter workbenchHelper = new IDEWorkbenchAdvisorAdapter( 
            configurer );

      workbenchHelper.registerAdapters();
      workbenchHelper.declareWorkbenchImages();
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.eclipse.ui.application.WorkbenchAdvisor#postStartup()
    */
   public void postStartup()
   {
      refreshLocalWorkspace();

   }

   /*
    * (non-Javadoc)
    * 
    * @see org.eclipse.ui.application.WorkbenchAdvisor#postShutdown()
    */
   public void postShutdown()
   {
      IDEWorkbenchAdvisorAdapter workbenchHelper = new IDEWorkbenchAdvisorAdapter( 
            getWorkbenchConfigurer() );
      workbenchHelper.disconnectFromWorkspace();
   }

   protected void refreshLocalWorkspace()
   {
      final IWorkspaceRoot workspaceRoot = ResourcesPlugin
            .getWorkspace().getRoot();
      // The job runs in the background once schedule returns. Its rule on the workspace root keeps
      // it from running at the same time as other jobs whose rules conflict with the root.
      // DEPTH_INFINITE refreshes every resource below the root against the file system.
      WorkspaceJob job = new WorkspaceJob("Refreshing workspace...") {

         public IStatus runInWorkspace(IProgressMonitor monitor)
               throws CoreException
         {
            workspaceRoot.refreshLocal(IResource.DEPTH_INFINITE, monitor);
            return Status.OK_STATUS;
         }
      };
      job.setRule(workspaceRoot);
      job.schedule();
   }

}
