/*
 * Sets up each workbench window. Before the window opens it sets a 1200x900 initial size and which
 * bars are shown, and it supplies the action bar advisor. On intro it opens a cheat sheet and a
 * welcome page, each at most once, guarded by preferences. A window's shell may not close while
 * other windows exist; another window is activated instead.
 */
package com.evvovio.eclipse.trident.product.app;

import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.product.ui.action.OpenWelcomePageAction;
import com.evvovio.eclipse.trident.product.TridentProductPlugin;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.cheatsheets.OpenCheatSheetAction;
import org.eclipse.ui.part.EditorInputTransfer;

public class TridentWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
	public static final int DEFAULT_WIDTH = 1200;
    public static final int DEFAULT_HEIGHT = 900;

    public TridentWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new TridentActionBarAdvisor(configurer);
    }
    
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setInitialSize(new Point(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        configurer.setShowMenuBar(true);
        configurer.setShowCoolBar(true);
        configurer.setShowPerspectiveBar(false);
        configurer.setShowStatusLine(true);
        configurer.setShowProgressIndicator(true);
        // Lets editor inputs be dropped onto the editor area.
        configurer.addEditorAreaTransfer(EditorInputTransfer.getInstance());
    }
    
    public void postWindowOpen() {
        getWindowConfigurer();
        super.postWindowOpen();
    }
 
    /**
     * Each intro page opens only when its preference is true and a target is defined; after
     * opening, the preference is set false so later starts skip it. For example,
     * showIntroCheatSheet true with no cheat-sheet id opens nothing and leaves the flag true.
     */
    public void openIntro() {
		Preferences preferences = TridentProductPlugin.getDefault().getPluginPreferences();
    	
		boolean showIntroCheatSheet = preferences.getBoolean(TridentProductPlugin.PREF_SHOW_INTRO_CHEAT_SHEET);
		String introCheatSheetId = ProductDefinition.getInstance().getIntroCheatSheetId();
		
		if (showIntroCheatSheet && (introCheatSheetId != null)) {
			(new OpenCheatSheetAction( introCheatSheetId )).run();
			preferences.setValue(TridentProductPlugin.PREF_SHOW_INTRO_CHEAT_SHEET, false);
		}

		boolean showIntroWelcomePage = preferences.getBoolean(TridentProductPlugin.PREF_SHOW_INTRO_WELCOME_PAGE);
		URL welcomeURL = ProductDefinition.getInstance().getWelcomeURL();
		
		if (showIntroWelcomePage && (welcomeURL != null)) {
			(new OpenWelcomePageAction()).run();
			preferences.setValue(TridentProductPlugin.PREF_SHOW_INTRO_WELCOME_PAGE, false);
		}
		
		// The default intro still runs after the product pages.
		super.openIntro();
    }
    
    /**
     * With one window it returns true and the close goes ahead. With several, the first window
     * other than this one is activated and false cancels the close, so this path only lets the
     * last window close.
     */
    public boolean preWindowShellClose() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        IWorkbenchWindow[] windows = configurer.getWorkbenchConfigurer().getWorkbench().getWorkbenchWindows();
        
        if (windows.length > 1) {
            IWorkbenchWindow activeWindow = configurer.getWindow();
            
            for (int i=0; i < windows.length; ++i) {
                IWorkbenchWindow window = windows[i];
                
                if (window != activeWindow) {
                    window.getShell().setActive();
            
                    return false;
                }
            }
        }
        
        return true;
    }
    
    public void postWindowClose() {
        super.postWindowClose();
    }
    
    public IStatus saveState(IMemento memento) {    
        return super.saveState(memento);
    }
    
    public IStatus restoreState(IMemento memento) {   
        return super.restoreState(memento);
    }
}
