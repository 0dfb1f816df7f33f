/*
 * Builds the workbench Window menu with Open Perspective and Show View submenus, a reset
 * perspective action and the preferences action. makeActions creates the actions and the
 * perspective and view shortlist items and keeps them in fields. fillMenuBar uses those fields, so
 * makeActions must run first. No toolbar is contributed.
 */
package com.evvovio.eclipse.trident.product.menu;

import com.evvovio.eclipse.common.ui.action.menu.ActionMenuHelper;
import com.evvovio.eclipse.trident.product.Messages;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.IActionBarConfigurer;

public class WindowMenuHelper extends ActionMenuHelper {
	private IWorkbenchAction preferencesAction = null;
	private IWorkbenchAction resetPerspectiveAction = null;
	private IContributionItem perspectivesItem = null;
	private IContributionItem viewsItem = null;
	
	public WindowMenuHelper(IActionBarConfigurer configurer) {
        super(configurer);
    }
	
	public IAction[] makeActions(IWorkbenchWindow window) {
        preferencesAction = ActionFactory.PREFERENCES.create(window);   
        // The id is set by hand so other code can find this action by "resetPerspective".
        resetPerspectiveAction = ActionFactory.RESET_PERSPECTIVE.create(window);
        resetPerspectiveAction.setId("resetPerspective");
        
		perspectivesItem = ContributionItemFactory.PERSPECTIVES_SHORTLIST.create(window);
		viewsItem = ContributionItemFactory.VIEWS_SHORTLIST.create(window);
		
		// The shortlist items are contribution items rather than actions, so only the two actions
		// are returned.
		return new IAction[] { preferencesAction, resetPerspectiveAction };
    }
	
	public void fillMenuBar(IMenuManager manager) {
		MenuManager menu = new MenuManager(Messages
				.getString("Menu_Window"), "window"); //$NON-NLS-1$
		
		// The submenu labels are literal strings, while the top-level title comes from Messages.
		MenuManager openPerspectiveSubMenu = new MenuManager("Open Perspective", "openPerspective");
		openPerspectiveSubMenu.add(perspectivesItem);
		menu.add(openPerspectiveSubMenu);
		
		MenuManager showViewSubMenu = new MenuManager("Show View", "showView");
		showViewSubMenu.add(viewsItem);
		menu.add(showViewSubMenu);
		
		menu.add(new Separator());
		
		// Subclasses can override addPerspectiveActions to change what follows the separator;
		// preferences are added after the additions group.
		addPerspectiveActions(menu);

		menu.add(new GroupMarker(
				"additions"));

		menu.add(preferencesAction);	

		//
		// Add to the menu bar.
		manager.add(menu);	
	
		//
		// Remove the items that we don't need on the Window menu.
		super.removeOnShow(menu, "selectWorkingSets");
		
	}
	
	public void fillCoolBar(ICoolBarManager manager) {
		//
		// No cool bar for this menu.
	}
	
	/**
	 * Called from fillMenuBar before the additions group. The default adds a separator, then the
	 * reset action whose id makeActions set.
	 */
	protected void addPerspectiveActions(MenuManager menu) {
		menu.add(new Separator());
		menu.add(resetPerspectiveAction);
	}

	protected void addKeyboardShortcuts(MenuManager menu) {

	}
}
