/*
 * Wraps the IDE calls a workbench advisor needs at startup and shutdown around one stored
 * workbench configurer. registerAdapters delegates to the IDE class. declareWorkbenchImages
 * resolves a fixed list of icon paths inside the org.eclipse.ui.ide bundle and registers each one
 * with the configurer under a symbolic name, through declareWorkbenchImage.
 * disconnectFromWorkspace saves the workspace in a progress dialog, gathers any problems into one
 * status, shows them and logs them. The image methods need a non-null configurer; the save path
 * never uses it.
 */
package com.evvovio.eclipse.common.ui.application;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.progress.ProgressMonitorJobsDialog;
import org.osgi.framework.Bundle;

/**
 * Workbench advisor adapter (mainly there to centralize calling restricted access classes)
 * 
 *
 */
public class IDEWorkbenchAdvisorAdapter
{
   /**
    * Set once by the constructor; declareWorkbenchImage registers every image through it.
    */
   private IWorkbenchConfigurer configurer = null;
   
   public IDEWorkbenchAdvisorAdapter( IWorkbenchConfigurer configurer )
   {
      this.configurer = configurer;
   }
   
   public void registerAdapters()
   {
      // Delegates to the IDE class, with no input of its own.
      IDE.registerAdapters();
   }
   
   /**
    * Images are loaded from the org.eclipse.ui.ide bundle. The "$nl$" segment lets Platform.find
    * choose a locale-specific copy of the file when one exists. For example, PATH_ETOOL +
    * "build_exec.png" gives "$nl$/icons/full/etool16/build_exec.png".
    */
   public void declareWorkbenchImages()
   {
      // The prefixes are plain string joins, so PATH_OBJECT is "$nl$/icons/full/obj16/" and
      // PATH_ELOCALTOOL is "$nl$/icons/full/elcl16/". Most paths below are one of these prefixes
      // plus a file name.
      final String ICONS_PATH = "$nl$/icons/full/";//$NON-NLS-1$
      final String PATH_OBJECT = ICONS_PATH + "obj16/";//$NON-NLS-1$
      final String PATH_ELOCALTOOL = ICONS_PATH + "elcl16/";//$NON-NLS-1$

      final String PATH_ETOOL = ICONS_PATH + "etool16/";/*
                                                               * Enabled state
                                                               * toolbar images.
                                                               */
      final String PATH_DTOOL = ICONS_PATH + "dtool16/";/*
                                                               * Disabled state
                                                               * toolbar images.
                                                               */
      final String PATH_WIZBAN = ICONS_PATH + "wizban/";/*
                                                                * Wizard dialog
                                                                * banners.
                                                                */

      Bundle bundle = Platform.getBundle("org.eclipse.ui.ide");

      // Local toolbar images.
      declareWorkbenchImage( bundle, "IMG_ETOOL_BUILD_EXEC",  PATH_ETOOL
            + "build_exec.png", false);
      // The hover key points at the same etool16 file as the plain key, so both names give the
      // same picture, while the disabled key takes the dtool16 file. The search source icons
      // follow the same pattern.
      declareWorkbenchImage( bundle, "IMG_ETOOL_BUILD_EXEC_HOVER",
            PATH_ETOOL + "build_exec.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_BUILD_EXEC_DISABLED",
            PATH_DTOOL + "build_exec.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_SEARCH_SRC",
            PATH_ETOOL + "search_src.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_SEARCH_SRC_HOVER",
            PATH_ETOOL + "search_src.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_SEARCH_SRC_DISABLED",
            PATH_DTOOL + "search_src.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_NEXT_NAV",
            PATH_ETOOL + "next_nav.png", false);
      declareWorkbenchImage( bundle, "IMG_ETOOL_PREVIOUS_NAV",
            PATH_ETOOL + "prev_nav.png", false);
      // Wizard images
      declareWorkbenchImage( bundle, "IMG_WIZBAN_NEWPRJ_WIZ",
            PATH_WIZBAN + "newprj_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_NEWFOLDER_WIZ",
            PATH_WIZBAN + "newfolder_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_NEWFILE_WIZ",
            PATH_WIZBAN + "newfile_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_IMPORTDIR_WIZ",
            PATH_WIZBAN + "importdir_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_IMPORTZIP_WIZ",
            PATH_WIZBAN + "importzip_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_EXPORTDIR_WIZ",
            PATH_WIZBAN + "exportdir_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_EXPORTZIP_WIZ",
            PATH_WIZBAN + "exportzip_wiz.png", false);
      declareWorkbenchImage( bundle, "IMG_WIZBAN_EXPORTZIP_WIZ",
              PATH_WIZBAN + "workset_wiz.png", false);
 
      // Dialog samples
      declareWorkbenchImage(bundle, "IMG_DLGBAN_SAVEAS_DLG",
            PATH_WIZBAN + "saveas_wiz.png", false);

      declareWorkbenchImage( bundle, "IMG_DLGBAN_QUICKFIX_DLG",
            PATH_WIZBAN + "quick_fix.png", false);

      // Project images
      declareWorkbenchImage( bundle, "IMG_OBJ_PROJECT",
            PATH_OBJECT + "prj_obj.png", true);
      // The last argument goes to declareImage as the shared flag. The build, search and
      // navigation icons, the wizard and dialog banners and the help link icon use false. Project,
      // marker, quick fix, task, welcome, status, layout and problem category icons use true.
      declareWorkbenchImage(bundle, "IMG_OBJ_PROJECT_CLOSED",
            PATH_OBJECT + "cprj_obj.png", true);

      declareWorkbenchImage(bundle, "IMG_OPEN_MARKER",
            PATH_ELOCALTOOL + "gotoobj_tsk.png", true);
      declareWorkbenchImage(bundle, "IMG_ELCL_QUICK_FIX_ENABLED",
            PATH_ELOCALTOOL + "smartmode_co.png", true);
      // dlcl16 has no prefix constant, so the full path is written out here.
      declareWorkbenchImage(bundle, "IMG_DLCL_QUICK_FIX_DISABLED",
            "$nl$/icons/full/dlcl16/smartmode_co.png", true);

      declareWorkbenchImage(bundle, "IMG_OBJS_TASK_TSK",
            PATH_OBJECT + "taskmrk_tsk.png", true);
      declareWorkbenchImage(bundle, "IMG_OBJS_BKMRK_TSK",
            PATH_OBJECT + "bkmrk_tsk.png", true);

      declareWorkbenchImage(bundle, "IMG_OBJS_COMPLETE_TSK",
            PATH_OBJECT + "complete_tsk.png", true);
      declareWorkbenchImage( bundle, "IMG_OBJS_INCOMPLETE_TSK",
            PATH_OBJECT + "incomplete_tsk.png", true);

      declareWorkbenchImage( bundle, "IMG_OBJS_WELCOME_ITEM",
            PATH_OBJECT + "welcome_item.png", true);
      declareWorkbenchImage( bundle, "IMG_OBJS_WELCOME_BANNER",
            PATH_OBJECT + "welcome_banner.png", true);
      // System status icons
      declareWorkbenchImage( bundle, "IMG_OBJS_ERROR_PATH",
            PATH_OBJECT + "error_tsk.png", true);
      declareWorkbenchImage( bundle, "IMG_OBJS_WARNING_PATH",
            PATH_OBJECT + "warn_tsk.png", true);
      declareWorkbenchImage( bundle, "IMG_OBJS_INFO_PATH",
            PATH_OBJECT + "info_tsk.png", true);
      declareWorkbenchImage( bundle, "IMG_LCL_FLAT_LAYOUT",
            PATH_ELOCALTOOL + "flatLayout.png", true);
      declareWorkbenchImage( bundle, "IMG_LCL_HIERARCHICAL_LAYOUT",
            PATH_ELOCALTOOL + "hierarchicalLayout.png",
            true);
      declareWorkbenchImage( bundle, "IMG_ETOOL_PROBLEM_CATEGORY",
            PATH_ETOOL + "problem_category.png",
            true);
      
      // ICONS_PATH + "elcl16/" is the same string as PATH_ELOCALTOOL, so this icon comes from the
      // local tool folder, but as a GIF.
      declareWorkbenchImage(bundle, "IMG_LCL_LINKTO_HELP",
              ICONS_PATH + "elcl16/" + "linkto_help.gif", false);

   }
   
   /**
    * Platform.find looks the path up inside the given bundle, and the $nl$ segment lets it pick a
    * locale-specific copy. The URL it yields is wrapped in an image descriptor and registered with
    * the stored configurer under symbolicName.
    */
   protected void declareWorkbenchImage( Bundle bundle, String symbolicName,
         String path, boolean shared)
   {
      URL url = null;

      
         url = Platform.find(bundle, new Path(path));
         ImageDescriptor desc = ImageDescriptor.createFromURL(url);
         configurer.declareImage(symbolicName, desc, shared);
      

   }
   
   /**
    * Runs a save of the workspace and reports the outcome. Problems from the save itself, an
    * exception thrown inside the runnable, or an interruption all become children of one
    * MultiStatus, which then drives both the dialog and the log.
    */
   public void disconnectFromWorkspace()
   {
      // save the workspace
      MultiStatus status = new MultiStatus(
            IDEWorkbenchPlugin.IDE_WORKBENCH, 1,
            IDEWorkbenchMessages.ProblemSavingWorkbench, null);
      // A final alias of the same status object, so the anonymous runnable can merge into it while
      // the catch blocks below keep using status.
      final MultiStatus finalStatus = status;

      IRunnableWithProgress runnable = new IRunnableWithProgress() {
         public void run(IProgressMonitor monitor)
         {

            try
            {
               // save(true, monitor) asks for a full save. Its returned status is merged whether
               // it reports success or not, and a CoreException adds its own status instead.
               finalStatus
                     .merge(ResourcesPlugin.getWorkspace().save(
                           true, monitor));
            }
            catch (CoreException e)
            {
               finalStatus.merge(e.getStatus());
            }
         }

      };
      try
      {
         // The dialog has no parent shell. It runs the save with fork true and cancelable false,
         // so the work happens off the UI thread and the user cannot cancel it.
         new ProgressMonitorJobsDialog(
               null ).run( true, false, runnable);
      }
      catch (InvocationTargetException e)
      {
         // InvocationTargetException wraps whatever the runnable threw; that target exception is
         // recorded as an error child.
         status
               .merge(new Status(
                     IStatus.ERROR,
                     IDEWorkbenchPlugin.IDE_WORKBENCH,
                     1,
                     IDEWorkbenchMessages.InternalError,
                     e.getTargetException()));
      }
      catch (InterruptedException e)
      {
         status
               .merge(new Status(
                     IStatus.ERROR,
                     IDEWorkbenchPlugin.IDE_WORKBENCH,
                     1,
                     IDEWorkbenchMessages.InternalError,
                     e));
      }

      // The mask IStatus.ERROR | IStatus.WARNING means the dialog opens only when the status holds
      // an error or a warning; a fully OK save shows nothing.
      ErrorDialog.openError(
            null,
            IDEWorkbenchMessages.ProblemsSavingWorkspace,
            null, status, IStatus.ERROR | IStatus.WARNING);
      // Logging is skipped for an OK status as well, so a clean save leaves no log entry.
      if (!status.isOK())
      {
         IDEWorkbenchPlugin.log(
               IDEWorkbenchMessages.ProblemsSavingWorkspace,
               status);
      }
   }
   
}
