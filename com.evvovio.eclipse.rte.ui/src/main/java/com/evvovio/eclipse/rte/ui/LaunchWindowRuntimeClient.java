/*
 * Binds a runtime context from the core plug-in to one workbench window, so the core can drive
 * that window as its client. open attaches every IRuntimeLaunchView of the window to the context's
 * runtime session and hands each view the context, then shows the shell that
 * PackageLaunchWindowAdvisor hid at creation. close reverses this on the UI thread and closes the
 * window. Navigation requests go to the window's LaunchBrowserView, and the prompts delegate to
 * RuntimeUI's dialogs.
 */
package com.evvovio.eclipse.rte.ui;

import com.evvovio.eclipse.rte.core.IRuntimeClient;
import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.view.IRuntimeLaunchView;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.impl.runtime.CompositeRuntimeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class LaunchWindowRuntimeClient implements IRuntimeClient {

    private IRuntimeContext runtimeContext = null;
    private IWorkbenchWindow launchWindow = null;

    private CompositeRuntimeListener listener = new CompositeRuntimeListener();
    
    // ================================================================================
    // Constructors ...
    // ================================================================================
    
    public LaunchWindowRuntimeClient(IRuntimeContext runtimeContext, IWorkbenchWindow launchWindow) {
        
        setRuntimeContext(runtimeContext);
        setLaunchWindow(launchWindow);
        
    }

    // ================================================================================
    // Methods from Interface 'IRuntimeClient' ...
    // ================================================================================
    
    public void triggerNavigationRequest(NavigationRequest navRequest) {
        
        // getBrowserView yields null when the active page has no view with the browser view's id,
        // so the window must still hold that view when a request is triggered.
        RuntimeUI.getBrowserView(getLaunchWindow()).triggerNavigationRequest(navRequest);
        
    }
    
    public boolean isOpen() {

        // The checks run from the window down to its shell, so nothing is called on a null window
        // or shell. A window with no active page, no shell or a disposed shell counts as closed.
        if (getLaunchWindow() == null) return false;

        if (getLaunchWindow().getActivePage() == null) return false;

        if (getLaunchWindow().getShell() == null) return false;
        
        if (getLaunchWindow().getShell().isDisposed()) return false;
        
        return true;
        
    }

    public void open () {

        // The views are wired before the shell is shown, so they already listen to the session
        // when the window appears.
        initViews();
        
        setVisible(true);

    }

    public void setActive() {
        
        if (getLaunchWindow() == null) return;

        if (getLaunchWindow().getShell() == null) return;

        getLaunchWindow().getShell().setActive();
        
    }

    public void close () {
        
        // The teardown is queued with asyncExec, so close returns at once and may be called off
        // the UI thread; the window itself closes later on the UI thread.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
        
            public void run(){

                // Detaching the views before the window closes lets getLaunchViews still reach
                // them through the window's active page.
                uninitViews();
                
                setVisible(false);
                getLaunchWindow().close();
                
            }     
            
        });
             
    }
        
    public boolean isVisible () {
        
        return getLaunchWindow().getShell().isVisible();
        
    }
    
    public void setVisible (boolean show) {
    
        getLaunchWindow().getShell().setVisible(show);
        
    }
    
    public Boolean promptToResetProgress() {
        
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
        
            public void run(){

            }     
            
        });
        
        // The result is TRUE, FALSE, or null for cancel, as mapped by
        // RuntimeUI.promptToResetProgress.
        return RuntimeUI.promptToResetProgress();
        
    }
    
    public Boolean promptToSaveProgress() {
        
        return RuntimeUI.promptToSaveProgress();
        
    }
    
    public NavigationRequestType promptForCloseNavigationRequestType() {

        return RuntimeUI.promptForCloseNavigationRequestType();
        
    }
    
    public IProgressMonitor getProgressMonitor() {

        // The cast to the workbench's internal WorkbenchWindow reaches the action bars, so the
        // window must be that implementation. The monitor drives the status line that
        // PackageLaunchWindowAdvisor turns on.
        return ((WorkbenchWindow)getLaunchWindow()).getActionBars().getStatusLineManager().getProgressMonitor();

    }

    // ================================================================================
    // Initialization ...
    // ================================================================================
    
    protected void initViews () {
        
        // getLaunchViews calls getView(true), which creates views not yet instantiated, so every
        // runtime view of the page is wired. With no active page the array is empty and nothing is
        // wired.
        IRuntimeLaunchView[] launchViews = RuntimeUI.getLaunchViews(getLaunchWindow());
        
        for (int i = 0; i < launchViews.length; i++) {
            
            getRuntimeContext().getRuntimeSession().addRuntimeListener(launchViews[i]);
            launchViews[i].setRuntimeContext(getRuntimeContext()); // Send the runtime context to the UI-Elements ...
            
        }
        
    }

    protected void uninitViews () {
        
        // The views are looked up again rather than kept from initViews. If the window has no
        // active page by now, the array is empty and no listener is removed.
        IRuntimeLaunchView[] launchViews = RuntimeUI.getLaunchViews(getLaunchWindow());
        
        for (int i = 0; i < launchViews.length; i++) {
            
            getRuntimeContext().getRuntimeSession().removeRuntimeListener(launchViews[i]);
            launchViews[i].setRuntimeContext(null); // The UI-Elements let go of the runtime context ...
            
        }
        
    }
    
    // ================================================================================
    // Accessor Methods ...
    // ================================================================================

    public IWorkbenchWindow getLaunchWindow() {
    
        return launchWindow;
        
    }

    public void setLaunchWindow(IWorkbenchWindow launchWindow) {
    
        this.launchWindow = launchWindow;
        
    }

    public IRuntimeContext getRuntimeContext() {
    
        return runtimeContext;
        
    }

    public void setRuntimeContext(IRuntimeContext runtimeContext) {
    
        this.runtimeContext = runtimeContext;
        
    }
}
