/*
 * Builds the workbench Edit menu from the standard undo, redo, cut, copy, paste and find actions.
 * makeActions creates the actions for a window and keeps them in fields. fillMenuBar then places
 * those fields between named group markers and separators, so makeActions must run first. No
 * toolbar is contributed.
 */
package com.evvovio.eclipse.trident.product.menu;

import com.evvovio.eclipse.common.ui.action.menu.ActionMenuHelper;
import com.evvovio.eclipse.trident.product.Messages;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.IActionBarConfigurer;

public class EditMenuHelper extends ActionMenuHelper {
	private IWorkbenchAction undoAction = null;
	private IWorkbenchAction redoAction = null;
	private IWorkbenchAction cutAction = null;
	private IWorkbenchAction copyAction = null;
	private IWorkbenchAction pasteAction = null;
	private IWorkbenchAction findAction = null;
	
	public EditMenuHelper(IActionBarConfigurer configurer) {
        super(configurer);
    }
	
	/**
	 * Each call replaces the stored actions with new ones for the given window. The returned array
	 * lists them in menu order, with undo first and find last.
	 */
	public IAction[] makeActions(IWorkbenchWindow window) {
        undoAction = ActionFactory.UNDO.create(window);		
        redoAction = ActionFactory.REDO.create(window);	
        cutAction = ActionFactory.CUT.create(window);
        copyAction = ActionFactory.COPY.create(window);
        pasteAction = ActionFactory.PASTE.create(window);
        findAction = ActionFactory.FIND.create(window);
		
		return new IAction[] { undoAction, redoAction
							, cutAction, copyAction, pasteAction
							, findAction
					};
    }
	
	public void fillMenuBar(IMenuManager manager) {
		MenuManager menu = new MenuManager(Messages.getString("Menu_Edit"),
				"edit"); //$NON-NLS-1$

		// Group markers are invisible, named anchor points. Their ids (editStart, undo.ext,
		// cut.ext, find.ext, editEnd, additions, additions2) let other items be inserted at fixed
		// places by id.
		menu.add(new GroupMarker("editStart"));
		
		menu.add(undoAction);
	    menu.add(redoAction);
	    menu.add(new GroupMarker("undo.ext"));
	    menu.add(new Separator());
	    menu.add(cutAction);
	    menu.add(copyAction);
	    menu.add(pasteAction);
	    menu.add(new GroupMarker("cut.ext"));
	    menu.add(new Separator());
	    // This marker takes the find action's own id, so contributions can be grouped by that id
	    // next to the find action.
	    menu.add(new GroupMarker(ActionFactory.FIND.getId()));
	    menu.add(findAction);
	    menu.add(new GroupMarker("find.ext"));
	    menu.add(new Separator());
	    
	    menu.add(new GroupMarker("add.ext"));
	    
		menu.add(new GroupMarker("editEnd"));		
		
		menu.add(new GroupMarker("additions"));
		menu.add(new Separator());
		menu.add(new GroupMarker("additions2"));

		//
		// Add to the menu bar.
		manager.add(menu);
	
		//
		// Remove some that we don't want to see on the menu.
		removeGroupOnShow(menu, "find.ext");
		// group.assist and group.generate are never created in this menu, so any match for them
		// must come from items added to the edit menu elsewhere.
		removeGroupOnShow(menu, "group.assist");
		removeGroupOnShow(menu, "group.generate");	    
	}
	public void fillCoolBar(ICoolBarManager manager) {
		//
		// No cool bar for this menu.
	}
}
