package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.ResourceFileElementWrapper;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Factory to create the context menu items for editing ims:resourceFile elements
 * in the Manifest editor.
 *
 */
public class ResourceFileActionFactory extends BaseElementActionFactory
{

   /**
    * Instantiate a new factory with the specified provider.
    *
    * @param provider -- the provider holding the file and selection provider
    */
   public ResourceFileActionFactory(ElementActionFactoryProvider provider)
   {
      super(provider);
   }

   /**
    * Fill the context menu of the Manifest Editor with the actions needed to
    * locate and edit the Resource File element.
    *
    * @param menu -- the menu to fill.
    * @param arguments -- the arguments for the needed element operation arguments
    */
   @Override
   public void fillMenu(Menu menu, ElementOperationArguments arguments)
   {
      // The open/edit entry is added only when a source project is known; the delete entry after
      // the "Edit" separator is always added.
      ResourceFileElementWrapper wrapper =
            new ResourceFileElementWrapper(arguments.getElement());

      IProject project = arguments.getSourceProject();
      if (project != null)
      {
         // The path is resolved relative to the project. Whether the file exists is checked when
         // the action is built, not here.
         IFile file = project.getFile(getFilePath(wrapper));
         if (file != null)
         {
            addMenuAction(menu, getOpenEditFileAction(file));
         }
      }

      addMenuSeparator(menu, "Edit");
      addMenuAction(menu, getDeleteAction(arguments));
   }

   /**
    * Get the action for opening and editing the Resource File in the default
    * internal or external editor.
    *
    * @param file -- the resource file to open/edit.
    * @return the action
    */
   protected IAction getOpenEditFileAction(final IFile file)
   {
      // Display.getCurrent() is null off the UI thread, so this must be called while the menu is
      // filled on the UI thread. The shell is captured now, not when the action runs.
      final Shell activeShell = Display.getCurrent().getActiveShell();
      IAction action = new Action()
      {
         public void run()
         {
            // The editor is opened later on the UI thread, after the menu action has returned.
            activeShell.getDisplay().asyncExec(new Runnable()
            {
               public void run()
               {
                  try
                  {
                     IDE.openEditor(
                        PlatformUI.getWorkbench().
                           getActiveWorkbenchWindow().getActivePage(), file, true);
                  }
                  catch (PartInitException e)
                  {
                     // The failure is logged rather than rethrown, so the menu action itself does
                     // not fail.
                     IdeUIPlugin.logError(
                        "Could not open Resource File in editor.", e, true);
                  }
               }
            });

         }
      };

      action.setText("Open/Edit File...");
      action.setToolTipText("Open Resource File in default editor");

      // A missing file still gets a menu entry, but it is disabled.
      if (file == null || !file.exists())
         action.setEnabled(false);

      return action;

   }

   /**
    * Joins up to two xml:base segments and the href in that order, skipping null segments. For
    * example, "content", "lesson1" and "page.html" give content/lesson1/page.html. The segments
    * array must hold at least two entries.
    */
   protected IPath getFilePath(ResourceFileElementWrapper wrapper)
   {
      String[] segments = wrapper.getXmlBaseSegments();
      IPath path = new Path("");

      // First resources@xml:base, then resource@xml:base, finally fileHref

      if (segments[0] != null) path = path.append(segments[0]);
      if (segments[1] != null) path = path.append(segments[1]);
      path = path.append(wrapper.getHref());

      return path;
   }
}
// ~End of File
