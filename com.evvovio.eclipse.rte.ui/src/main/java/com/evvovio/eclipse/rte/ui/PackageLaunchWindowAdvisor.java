/*
 * Configures each launch window: it sets the size and bars before the window opens, titles and
 * hides the shell once it exists, and ties closing to the runtime context that RuntimeUI
 * registered for the window. The shell stays hidden until LaunchWindowRuntimeClient.open makes it
 * visible. No window state is saved or restored.
 */
package com.evvovio.eclipse.rte.ui;

import com.evvovio.eclipse.rte.core.IRuntimeContext;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class PackageLaunchWindowAdvisor extends WorkbenchWindowAdvisor {

	public static final int DEFAULT_WIDTH = 1024;
	public static final int DEFAULT_HEIGHT = 768;
	
	// ================================================================================
	// Constructors ...
	// ================================================================================
	
	public PackageLaunchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	// ================================================================================
	// Action Bar Advisor ...
	// ================================================================================

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new PackageLaunchActionBarAdvisor(configurer);
	}

	// ================================================================================
	// Window Listener ...
	// ================================================================================

	public void preWindowOpen() {

		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
				
		configurer.setInitialSize(new Point(DEFAULT_WIDTH,DEFAULT_HEIGHT));
		configurer.setShowMenuBar(false);
		configurer.setShowCoolBar(false);
		configurer.setShowPerspectiveBar(false);
		configurer.setShowStatusLine(true);
		// The status line and progress indicator stay on because
		// LaunchWindowRuntimeClient.getProgressMonitor reads its monitor from the status line.
		configurer.setShowProgressIndicator(true);
		
	}

	public void postWindowCreate() {

		IWorkbenchWindow window = getWindowConfigurer().getWindow();
		// The title becomes the active perspective's label; for debug contexts
		// RuntimeUI.openLaunchWindow later appends " (Debug)" to it.
		String perspectiveLabel = window.getActivePage().getPerspective().getLabel();
		Image windowImage = ImagesAndIcons.getImage(ImagesAndIcons.ICON_RUNTIME);
		
		window.getShell().setText(perspectiveLabel);
		window.getShell().setImage(windowImage);
        // Hiding the shell here keeps the window out of sight until its views are wired to the
        // runtime context.
        window.getShell().setVisible(false);
        
	}
	
	public void postWindowOpen() {
        
    }
	
	public boolean preWindowShellClose() {

	    IRuntimeContext context = RuntimeUI.getWindowContext(getWindowConfigurer().getWindow());
	    
	    // Returning false vetoes the shell close, so the context alone decides whether the window
	    // may close. The context must already be registered by RuntimeUI.createRuntimeClient,
	    // since getWindowContext returns null for an unregistered window after logging a warning.
	    return context.allowClose();
	    
	}

	public void postWindowClose() {
        
        RuntimeUI.getWindowContext(getWindowConfigurer().getWindow()).close();
        
	}
	
	// ================================================================================
	// Perspective Persistence ...
	// ================================================================================
	
	public IStatus saveState(IMemento memento) {
		
		return Status.OK_STATUS;
		
	}
	
	public IStatus restoreState(IMemento memento) {
		
		return Status.OK_STATUS;
	
	}

}
