/*
 * Offers the workbench import and export wizard actions in the context menu only when exactly one
 * folder or project is selected. Nothing is added to the global menus or toolbars.
 */
package com.evvovio.eclipse.common.ui.action.group;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Group containing import export actions.
 */
public class ImportExportActionGroup extends CommonActionGroup
{
	/**
	 * Both fields hold IWorkbenchAction instances, so the inherited dispose releases them.
	 */
	private ActionFactory.IWorkbenchAction importAction = null;
	private ActionFactory.IWorkbenchAction exportAction = null;

	public ImportExportActionGroup(IWorkbenchWindow window)
	{
		super(window);
		
		importAction = ActionFactory.IMPORT.create(window);
        addAction(importAction);
        
        exportAction = ActionFactory.EXPORT.create(window);
        addAction(exportAction);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{		
        // The two types are OR-ed into one mask, so either one matches. An empty selection, a
        // multi-item selection or a non-resource element also returns here.
        if (!isSelectionOfType(IResource.FOLDER | IResource.PROJECT, false))
        {
        	return;
        }

		super.fillContextMenu(menu);		
		// This marker goes after the inherited additions marker, so contributions can target it by
		// id.
		menu.add(new GroupMarker("import.ext"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars)
	{ 
		// not adding to global actions
	}

}
