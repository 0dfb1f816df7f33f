/*
 * Builds the workbench File menu and the file toolbar. makeActions creates the standard save,
 * close, print, import, export and quit actions, plus a Recent Files submenu holding the
 * reopen-editors list, and stores them in fields. fillMenuBar and fillCoolBar read those fields,
 * so makeActions must run first. The save and print actions appear in both the menu and the
 * toolbar as the same instances.
 */
package com.evvovio.eclipse.trident.product.menu;

import com.evvovio.eclipse.common.ui.action.menu.ActionMenuHelper;
import com.evvovio.eclipse.trident.product.Messages;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.ReopenEditorMenu;

public class FileMenuHelper extends ActionMenuHelper {
	private IWorkbenchAction saveAction = null;
	private IWorkbenchAction saveAsAction = null;
	private IWorkbenchAction saveAllAction = null;
	private IWorkbenchAction closeAction = null;
	private IWorkbenchAction closeAllAction = null;
	private IWorkbenchAction printAction = null;
	private IWorkbenchAction importAction = null;
	private IWorkbenchAction exportAction = null;
	private IWorkbenchAction quitAction = null;
	private MenuManager recentFilesMenu = null;
	private IContributionItem reopenEditorsItem = null;
	
	public FileMenuHelper(IActionBarConfigurer configurer) {
        super(configurer);
    }
	
	/**
	 * The returned array holds only the IAction fields, in menu order. The Recent Files submenu
	 * and the reopen-editors item are contribution items, not actions, so they are left out.
	 */
	public IAction[] makeActions(IWorkbenchWindow window) {
        saveAction = ActionFactory.SAVE.create(window);   
        saveAsAction = ActionFactory.SAVE_AS.create(window);   
        saveAllAction = ActionFactory.SAVE_ALL.create(window);   
        closeAction = ActionFactory.CLOSE.create(window);   
        closeAllAction = ActionFactory.CLOSE_ALL.create(window);
        printAction = ActionFactory.PRINT.create(window);        
        importAction = ActionFactory.IMPORT.create(window);
        exportAction = ActionFactory.EXPORT.create(window);
        
        // The label is a literal rather than a Messages key; the ampersand marks R as the keyboard
        // mnemonic.
        recentFilesMenu = new MenuManager("&Recent Files", "recentFiles");
		reopenEditorsItem = ContributionItemFactory.REOPEN_EDITORS.create(window);
		reopenEditorsItem = new ReopenEditorMenu(window, "reopenEditors", false);
		
		quitAction = ActionFactory.QUIT.create(window);   
		
		return new IAction[] { saveAction, saveAsAction, saveAllAction
							, closeAction, closeAllAction, printAction
							, importAction, exportAction
							, quitAction
		};
    }
	
	public void fillMenuBar(IMenuManager manager) {
		MenuManager menu = new MenuManager(Messages.getString("Menu_File"),
				"file"); //$NON-NLS-1$

		menu.add(new GroupMarker("fileStart"));
		
		// new.ext and open.ext are empty groups at the top of the menu, since this menu adds no
		// new or open items itself.
		menu.add(new GroupMarker("new.ext"));
		
		menu.add(new GroupMarker("open.ext"));
		menu.add(new Separator());

		menu.add(saveAction);
	    menu.add(saveAsAction);
	    menu.add(saveAllAction);
	    menu.add(new GroupMarker("save.ext"));
	    menu.add(new Separator());
	    menu.add(closeAction);
	    menu.add(closeAllAction);
	    menu.add(new GroupMarker("close.ext"));
	    menu.add(new Separator());
	    menu.add(printAction);
	    menu.add(new GroupMarker("print.ext"));
	    menu.add(new Separator());
	    menu.add(importAction);
	    menu.add(exportAction);
	    menu.add(new GroupMarker("import.ext"));
		// Unlike the other markers, additions is a named Separator, so it draws a line as well as
		// naming a group.
		menu.add(new Separator(
				"additions"));

		// Reopened-editor entries come first in the submenu, with the mru group after them. The
		// submenu itself sits between additions and the quit action.
		recentFilesMenu.add(reopenEditorsItem);
		
	    recentFilesMenu.add(new GroupMarker("mru"));  
	    menu.add(recentFilesMenu);  
	    
	    menu.add(new Separator());
	    menu.add(quitAction);
	    
	    menu.add(new GroupMarker("fileEnd"));
		
		//
		// Add to the menu bar.
		manager.add(menu);
		
		//
		// Remove the items that we don't need in the File menu.
		removeOnShow(menu, "converstLineDelimitersTo");
	}
	public void fillCoolBar(ICoolBarManager manager) {
		// FLAT draws buttons without borders and RIGHT puts each label to the right of its icon.
		// The toolbar is wrapped in a ToolBarContributionItem with a fixed id so the cool bar can
		// identify it.
		IToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
	    toolbar.add(new Separator("new.group"));
	    toolbar.add(new GroupMarker("new.ext"));
	    toolbar.add(new GroupMarker("save.group"));
	    toolbar.add(saveAction);
	    toolbar.add(new GroupMarker("save.ext"));
	    toolbar.add(new GroupMarker("print"));
	    toolbar.add(printAction);
	    toolbar.add(new GroupMarker("print.ext"));
	    toolbar.add(new Separator("build.group"));
	    toolbar.add(new GroupMarker("build.ext"));
	    toolbar.add(new Separator("additions"));
	    manager.add(new ToolBarContributionItem(toolbar, "org.eclipse.ui.workbench.file"));	
	}
}
