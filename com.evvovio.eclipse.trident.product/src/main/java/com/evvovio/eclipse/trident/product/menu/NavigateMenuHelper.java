/*
 * Builds a Navigate menu that has no actions of its own. makeActions returns an empty array, and
 * fillMenuBar adds only a Go To submenu and named groups, then hides the menu after adding it to
 * the bar.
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
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;

public class NavigateMenuHelper extends ActionMenuHelper {
	public NavigateMenuHelper(IActionBarConfigurer configurer) {
        super(configurer);
    }
	
	public IAction[] makeActions(IWorkbenchWindow window) {
		return new IAction[] { };
    }
	
	public void fillMenuBar(IMenuManager manager) {
		MenuManager menu = new MenuManager(Messages.getString("Menu_Navigate"),
				"navigate"); //$NON-NLS-1$

		menu.add(new GroupMarker("navStart"));

		// Add the 'Go To' sub menu manager...
		//
		MenuManager goToMenu = new MenuManager(IDEWorkbenchMessages.Workbench_goTo , "goTo");
		// The Go To label comes from an Eclipse IDE internal message class, not from Messages; its
		// submenu holds only an additions group.
		menu.add(goToMenu);
		goToMenu.add(new Separator("additions"));
		
		menu.add(new Separator("open.ext"));
		menu.add(new Separator("show.ext"));
		menu.add(new Separator());
		menu.add(new GroupMarker("additions"));
		menu.add(new GroupMarker("navEnd"));		

		//
		// Add to the menu bar.
		manager.add(menu);
		
		// Hiding comes after the menu is added, so the menu and its groups stay in the bar under
		// the navigate id while not being shown.
		menu.setVisible(false);
    }
	
	public void fillCoolBar(ICoolBarManager manager) {
		//
		// No cool bar for this menu.
	}
}
