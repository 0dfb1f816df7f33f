/*
 * Builds a workbench window's menu bar and cool bar by handing the work to five per-menu helpers,
 * all created with the same configurer. The workbench calls makeActions before the fill methods,
 * so the helpers' actions and the lock-toolbar action are created and registered before
 * fillMenuBar and fillCoolBar place them. makeActions also removes a fixed list of action sets
 * from the registry, so their menus and toolbar items do not appear.
 */
package com.evvovio.eclipse.trident.product.app;

import com.evvovio.eclipse.trident.product.menu.EditMenuHelper;
import com.evvovio.eclipse.trident.product.menu.FileMenuHelper;
import com.evvovio.eclipse.trident.product.menu.HelpMenuHelper;
import com.evvovio.eclipse.trident.product.menu.NavigateMenuHelper;
import com.evvovio.eclipse.trident.product.menu.WindowMenuHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.ActionSetRegistry;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;

public class TridentActionBarAdvisor extends ActionBarAdvisor  {
	private FileMenuHelper fileMenuHelper = null;
	private EditMenuHelper editMenuHelper = null;
	private NavigateMenuHelper navigateMenuHelper = null;
	private WindowMenuHelper windowMenuHelper = null;
	private HelpMenuHelper helpMenuHelper = null;
	
    /**
     * Created in makeActions and read by fillCoolBar for the toolbar context menu, so it stays
     * null until makeActions has run.
     */
    private IWorkbenchAction lockToolBarAction = null;
    
    public TridentActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
        
        fileMenuHelper = new FileMenuHelper(configurer);
        editMenuHelper = new EditMenuHelper(configurer);
        navigateMenuHelper = new NavigateMenuHelper(configurer);
        windowMenuHelper = new WindowMenuHelper(configurer);
        helpMenuHelper = new HelpMenuHelper(configurer);
    }

    /**
     * Compares each registered action set's id with a fixed list of six ids and removes each match
     * through its declaring extension; ids that are not registered are skipped. The registry comes
     * from the workbench plug-in, not from this window.
     */
    public void removeUnwantedActionSets() {
		// Remove unwanted action sets from the workbench registry
		ActionSetRegistry actionSetRegistry=WorkbenchPlugin.getDefault().getActionSetRegistry();
		IActionSetDescriptor[] actionSetDescriptors = actionSetRegistry.getActionSets();
		List<String> unwantedActionSets = new ArrayList<String>();
		unwantedActionSets.add("org.eclipse.ui.WorkingSetActionSet");
		unwantedActionSets.add("org.eclipse.update.ui.softwareUpdates");
		unwantedActionSets.add("org.eclipse.ui.edit.text.actionSet.openExternalFile");
		unwantedActionSets.add("org.eclipse.ui.edit.text.actionSet.annotationNavigation");
		unwantedActionSets.add("org.eclipse.ui.edit.text.actionSet.navigation");
		unwantedActionSets.add("org.eclipse.ui.edit.text.actionSet.convertLineDelimitersTo");
		for (int i = 0; i < actionSetDescriptors.length; i++) {
			IActionSetDescriptor actionSetDescriptor = actionSetDescriptors[i];
			if (unwantedActionSets.contains(actionSetDescriptor.getId())) {
				IExtension extension = actionSetDescriptor.getConfigurationElement().getDeclaringExtension();
				actionSetRegistry.removeExtension(extension, new Object[]{actionSetDescriptor});
			}
		}
	}
	
    protected void makeActions(IWorkbenchWindow window) {
    	// registerActions skips null entries in each helper's returned array, so a helper may
    	// leave slots empty.
    	registerActions(fileMenuHelper.makeActions(window));
    	registerActions(editMenuHelper.makeActions(window));
    	registerActions(navigateMenuHelper.makeActions(window));
    	registerActions(windowMenuHelper.makeActions(window));
    	registerActions(helpMenuHelper.makeActions(window));
    	
        lockToolBarAction = ActionFactory.LOCK_TOOL_BAR.create(window);
        register(lockToolBarAction);
        
        // Runs after this window's actions are created, once for each window whose action bars are
        // built.
        removeUnwantedActionSets();
    }
        
    /**
     * Menus appear in call order: file, edit, navigate, then the additions marker where other
     * plug-ins can insert menus, then window and help.
     */
    protected void fillMenuBar(IMenuManager menuBar) {
    	fileMenuHelper.fillMenuBar(menuBar);
    	editMenuHelper.fillMenuBar(menuBar);
    	navigateMenuHelper.fillMenuBar(menuBar);
        menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        windowMenuHelper.fillMenuBar(menuBar);
    	helpMenuHelper.fillMenuBar(menuBar);
    }
    
    /**
     * Right-clicking the cool bar shows only the lock-toolbar action, which is non-null here
     * because makeActions has already run.
     */
    protected void fillCoolBar(ICoolBarManager coolBar) {
    	// Toolbar context menu
        IMenuManager manager = new MenuManager();
        manager.add(new ActionContributionItem(lockToolBarAction));
        coolBar.setContextMenuManager(manager);
        
        fileMenuHelper.fillCoolBar(coolBar);
        // The additions marker lets other contributions put toolbar items after the file items,
        // and "group.editor" marks the slot after the edit items.
        coolBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        editMenuHelper.fillCoolBar(coolBar);
        coolBar.add(new GroupMarker("group.editor"));
        windowMenuHelper.fillCoolBar(coolBar);
        helpMenuHelper.fillCoolBar(coolBar);
    }

    protected void fillStatusLine(final IStatusLineManager statusLine) {
        super.fillStatusLine(statusLine);
    }
    
    /**
     * Registers every non-null action with the advisor and skips null slots rather than passing
     * them to register.
     */
    protected void registerActions(IAction[] actions) {
    	for (int i=0; i < actions.length; ++i) {
    		if (actions[i] != null) {
    			register(actions[i]);
    		}
    	}
    }
}
