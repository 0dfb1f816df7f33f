/*
 * Builds the launch window's actions, menus and tool bar by passing each step to two helpers: the
 * runtime helper first, then the navigation helper, so runtime entries precede navigation entries
 * in every bar. The workbench calls makeActions before the fill methods, which is why the helpers
 * are created in the constructor. The status line keeps the default behaviour.
 */
package com.evvovio.eclipse.rte.ui;

import com.evvovio.eclipse.rte.ui.action.NavigationMenuHelper;
import com.evvovio.eclipse.rte.ui.action.RuntimeMenuHelper;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class PackageLaunchActionBarAdvisor extends ActionBarAdvisor {
	
    // ================================================================================
    // Class Members ...
    // ================================================================================
    
    private RuntimeMenuHelper runtimeMenuHelper = null;
    private NavigationMenuHelper navigationMenuHelper = null;
    
    // ================================================================================
    // Construction ...
    // ================================================================================

	public PackageLaunchActionBarAdvisor (IActionBarConfigurer configurer) {
		
		super(configurer);
		
        runtimeMenuHelper = new RuntimeMenuHelper(configurer);
        navigationMenuHelper = new NavigationMenuHelper(configurer);
		
	}

    // ================================================================================
    // Actions ...
    // ================================================================================

	protected void makeActions (final IWorkbenchWindow window) {

        runtimeMenuHelper.makeActions(window);
        navigationMenuHelper.makeActions(window);
        
	}

	// ================================================================================
    // Menus ...
    // ================================================================================

	protected void fillMenuBar (IMenuManager menuBar) {
	
        // The menu bar is filled even though PackageLaunchWindowAdvisor.preWindowOpen hides it, so
        // the entries exist but stay out of view while the bar is off.
        runtimeMenuHelper.fillMenuBar(menuBar);
        navigationMenuHelper.fillMenuBar(menuBar);

	}

	// ================================================================================
	// Tool-Bar ...
	// ================================================================================

	protected void fillCoolBar (ICoolBarManager coolBar) {

        // The same holds for the cool bar, which preWindowOpen also hides.
        runtimeMenuHelper.fillCoolBar(coolBar);
        navigationMenuHelper.fillCoolBar(coolBar);
    	
	}

    // ================================================================================
    // Status-Line ...
    // ================================================================================

	protected void fillStatusLine (IStatusLineManager statusLine) {

	    super.fillStatusLine(statusLine);
		
	}

    // ================================================================================
    // Accessors ...
    // ================================================================================

    public NavigationMenuHelper getNavMenuHelper () {
    
        return navigationMenuHelper;
        
    }

    /**
     * A helper swapped in after makeActions has not had makeActions called by this advisor; the
     * getter returns the new helper from then on.
     */
    public void setNavMenuHelper (NavigationMenuHelper navMenuHelper) {
    
        this.navigationMenuHelper = navMenuHelper;
        
    }
    
}
