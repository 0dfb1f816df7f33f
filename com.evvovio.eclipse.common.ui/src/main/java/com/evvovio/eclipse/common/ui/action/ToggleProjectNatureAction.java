/*
 * Object-contribution delegate that adds or removes one project nature, named by the subclass
 * through getNatureId, on the first project found in the current selection. selectionChanged
 * stores the selection and sets the item's checked and enabled state from it. run later reads that
 * stored selection and sets the check mark from the toggle's result.
 */
package com.evvovio.eclipse.common.ui.action;

import com.evvovio.eclipse.common.core.ProjectUtils;
import com.evvovio.eclipse.common.ui.CommonUIPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public abstract class ToggleProjectNatureAction implements IObjectActionDelegate
{

    private ISelection selection = null;

    public void run(IAction action)
    {
        try
        {
            // Uses the selection saved by selectionChanged. Before any such call it is null, no
            // project is found and a warning is logged.
            IProject project = getProjectFromSelection(selection);
            if (project != null)
            {
                // The returned flag goes straight to the check mark.
                boolean hasNature = ProjectUtils.toggleProjectNature(project, getNatureId());
                action.setChecked(hasNature);
            }
            else
            {
                CommonUIPlugin.logWarning("Could not apply Nature " + getNatureId() +
                        " with action because no Project could be determined.", null);
            }
        }
        catch (CoreException ex)
        {
            // Logged at error level, which also opens an error dialog.
            CommonUIPlugin.logError("Error applying " + getNatureId() + " with action.", ex);
        }
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        this.selection = selection;
        IProject project = getProjectFromSelection(this.selection);
        // Closed projects disable the action, since a nature can only be read from an open
        // project.
        if ((project != null) && project.isOpen())
        {
            boolean hasNature = false;
            try
            {
                hasNature = project.hasNature(getNatureId());
            }
            catch (CoreException ex)
            {
                // The project isn't open or doesn't exist
            }
            action.setChecked(hasNature);
            action.setEnabled(true);
        }
        else
            action.setEnabled(false);
    }

    public void setActivePart(IAction action, IWorkbenchPart targetPart)
    {
    }

    public abstract String getNatureId() ;

    /**
     * Return the first project in the selection, either directly or by adaptation
     */
    protected IProject getProjectFromSelection(ISelection selection)
    {
        IProject project = null;
        if (selection instanceof IStructuredSelection)
        {
            IStructuredSelection strucSel = (IStructuredSelection) selection;
            for (Iterator it = strucSel.iterator(); it.hasNext();)
            {
                // Reset on each pass so an element that yields no project does not keep an earlier
                // value. With a selection of a non-adapting element followed by a project, the
                // loop skips the first and stops at the project.
                project = null;
                Object object = it.next();
                if (object instanceof IProject)
                {
                    project = (IProject) object;
                }
                else if (object instanceof IAdaptable)
                {
                    project = ((IAdaptable) object).getAdapter(IProject.class);
                }
                if (project != null)
                    break;
            }
        }
        return project;
    }
}
