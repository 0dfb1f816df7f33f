/*
 * When exactly one file is selected, the context menu gets the workbench open-file action plus an
 * Open With submenu for that file on the stored page. runDefaultAction opens the file directly.
 * The single open action is reused, and its selection is reset before each use.
 */
package com.evvovio.eclipse.common.ui.action.group;

import com.evvovio.eclipse.common.ui.action.OpenWithEditorMenu;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.OpenFileAction;

public class OpenEditorActionGroup extends CommonActionGroup
{
	private OpenFileAction openFileAction = null;
	private IWorkbenchPage page = null;
	
	public OpenEditorActionGroup(IWorkbenchPage page)
	{
		setPage(page);
		openFileAction = new OpenFileAction(page);
		addAction(openFileAction);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{
		if (isSelectionEmpty() || isSelectionMulti())
		{
			return;
		}
		
		if (!super.isSelectionOfType(IResource.FILE, false))
		{
			return;
		}
		
		IStructuredSelection sSelection = getStructuredSelection();
		// isSelectionOfType requires the element to be an IResource of file type, so this cast
		// holds.
		IFile file = (IFile)getSelectedObject();

		// setup the action
		openFileAction.selectionChanged(sSelection);
		menu.add(openFileAction);

		// create the open with Menu
		MenuManager openWithMenu = new MenuManager("Open With", "org.eclipse.ui.OpenWithSubMenu");
		openWithMenu.add(new OpenWithEditorMenu(getPage(), file));
		menu.add(openWithMenu);
	}

	/**
	 * Setup and run the default action passed in.
	 */
	public void runDefaultAction(IStructuredSelection sSelection)
	{
		// Only the first element is tested, but the whole selection is handed to the open action.
		if (sSelection.getFirstElement() instanceof IFile)
		{
			openFileAction.selectionChanged(sSelection);
			openFileAction.run();
		}
	}

	public IWorkbenchPage getPage()
	{
		return page;
	}

	public void setPage(IWorkbenchPage page)
	{
		this.page = page;
	}


}
