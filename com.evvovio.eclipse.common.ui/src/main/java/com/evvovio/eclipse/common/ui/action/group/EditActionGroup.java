/*
 * Builds the workbench copy, cut, paste, delete, move and rename actions for one window and keeps
 * them, in that order, in the inherited action list. The context menu shows them only when
 * something is selected. In that case the inherited fillContextMenu places them between its
 * markers and separators, and one more separator is appended afterwards.
 */
package com.evvovio.eclipse.common.ui.action.group;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

public class EditActionGroup extends CommonActionGroup
{
	private IAction copyAction = null;
	private IAction cutAction = null;
	private IAction pasteAction = null;
	private IAction deleteAction = null;
	private IAction moveAction = null;
	private IAction renameAction = null;
	
	public EditActionGroup(IWorkbenchWindow window)
	{
		super(window);
		
		// Each create call returns an action bound to the window. These are IWorkbenchAction
		// instances, so the inherited dispose releases them.
		copyAction = ActionFactory.COPY.create(window);
		addAction(copyAction);
		
		cutAction = ActionFactory.CUT.create(window);
		addAction(cutAction);
		
		pasteAction = ActionFactory.PASTE.create(window);
		addAction(pasteAction);
		
		deleteAction = ActionFactory.DELETE.create(window);
		addAction(deleteAction);
		
		moveAction = ActionFactory.MOVE.create(window);
		addAction(moveAction);
		
		renameAction = ActionFactory.RENAME.create(window);
		addAction(renameAction);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void fillContextMenu(IMenuManager menu)
	{
		// A null or empty selection leaves the menu untouched, so the trailing separator is not
		// added either.
		if (isSelectionEmpty())
		{
			return;
		}
		
		super.fillContextMenu(menu);
		menu.add(new Separator());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionGroup#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars)
	{
		IAction[] actions = getActionArray();
		for (int i = 0; i < actions.length; i++)
		{
			IAction action = actions[i];
			// Registers every edit action that is not a workbench retarget action as the global
			// handler under its own id; nothing is added to menus or toolbars.
			if (!(action instanceof RetargetAction))
			{
				actionBars.setGlobalActionHandler(action.getId(), action);
			}
		}

	}

}
