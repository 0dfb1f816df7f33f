/*
 * Opens launch windows for runtime contexts and keeps, in a static map, which context belongs to
 * which window. createRuntimeClient opens a window with this object as the window advisor factory
 * and wraps it in a LaunchWindowRuntimeClient. It then gives that client to the context and
 * records the window-to-context pair that PackageLaunchWindowAdvisor reads on close. The static
 * helpers find the runtime views of a window's active page, show the progress and close-attempt
 * prompts, and run long work under a progress dialog, logging any error.
 */
package com.evvovio.eclipse.rte.ui;

import com.evvovio.eclipse.common.ui.DialogUtils;
import com.evvovio.eclipse.common.ui.application.IWorkbenchWindowAdvisorFactory;
import com.evvovio.eclipse.common.ui.application.WorkbenchWindowAdvisorFactoryThreadLocal;
import com.evvovio.eclipse.rte.core.IRuntimeClient;
import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.view.IRuntimeLaunchView;
import com.evvovio.eclipse.rte.ui.view.LaunchBrowserView;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class RuntimeUI implements IWorkbenchWindowAdvisorFactory {
    
    // ================================================================================
    // Class Members ...
    // ================================================================================
    
    private static RuntimeUI instance = null;
    
    /**
     * Keyed by workbench window. An entry is added by createRuntimeClient and removed only when
     * setWindowContext is given a null context.
     */
    private static Map windowContexts = new HashMap();
    
    // ================================================================================
    // Constructors
    // ================================================================================
    
    private RuntimeUI (){}
    
    // ================================================================================
    // Static Methods ...
    // ================================================================================

    public static RuntimeUI getInstance() {

        if (instance == null) instance = new RuntimeUI();
        
        return instance;
        
    }
    
    public static IRuntimeContext getWindowContext(IWorkbenchWindow launchWindow) {

        // A missing window is only logged as a warning; the lookup still runs and returns null.
        if (!(windowContexts.containsKey(launchWindow))) RteUIPlugin.logWarning("Launch window does not have an associated Runtime Context.", null);
        
        return (IRuntimeContext)windowContexts.get(launchWindow);
        
    }
    
    protected static void setWindowContext (IWorkbenchWindow launchWindow, IRuntimeContext context) {

        // A null context removes the window's entry rather than storing null, so the containsKey
        // test in getWindowContext still means a live pair.
        if (context != null) {
            
            windowContexts.put(launchWindow, context);   
            
        } else windowContexts.remove(launchWindow);
        
    }

    // ================================================================================
    // Methods From Interface: IWorkbenchWindowAdvisorFactory
    // ================================================================================

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {

        // The workbench calls this while openLaunchWindow opens a window, after this factory has
        // been placed in the ThreadLocal.
        return new PackageLaunchWindowAdvisor(configurer);
        
    }

    // ================================================================================
    // Utility Methods ...
    // ================================================================================
    
    public void showDebugPerspective (IWorkbenchWindow window) throws Exception {
    
        PlatformUI.getWorkbench().showPerspective("com.evvovio.drte.runtime.ui.RuntimeDebugPerspectiveFactory", window);
        
    }
    
    public IRuntimeClient createRuntimeClient (IRuntimeContext context) throws Exception {

        // The order matters: the window opens first because the client needs it, then the context
        // learns its client. The window is registered last, so getWindowContext can find the
        // context when the window's shell is closed.
        IWorkbenchWindow runtimeWindow = openLaunchWindow(context);
        
        IRuntimeClient runtimeClient = new LaunchWindowRuntimeClient(context, runtimeWindow);

        context.setClient(runtimeClient);
        
        setWindowContext(runtimeWindow, context);
        
        return runtimeClient;

    }
    
    public IWorkbenchWindow openLaunchWindow (IRuntimeContext context) throws Exception {

        // The workbench picks up its window advisor factory from a ThreadLocal, so register this
        // factory on the current thread before opening the window ...
        
        WorkbenchWindowAdvisorFactoryThreadLocal.INSTANCE.set(this);

        // The perspective id selects the layout built by PackageLaunchPerspectiveFactory; no page
        // input is given.
        IWorkbenchWindow runtimeWindow = PlatformUI.getWorkbench().openWorkbenchWindow(PackageLaunchPerspectiveFactory.PERSPECTIVE_ID, null);
        
        if (context.isDebug()) {
            
            String windowText = runtimeWindow.getShell().getText();
            
            // For a debug context the title gains a suffix, so a title T becomes "T (Debug)", and
            // the icon is set from ICON_RUNTIME_DEBUG.
            windowText += " (Debug)";
            
            Image windowImage = ImagesAndIcons.getImage(ImagesAndIcons.ICON_RUNTIME_DEBUG);
            
            runtimeWindow.getShell().setText(windowText);
            runtimeWindow.getShell().setImage(windowImage);
        }
        
        return runtimeWindow;

    }

    public static LaunchBrowserView getBrowserView (IWorkbenchWindow window) {

        LaunchBrowserView browserView = null;
        
        // Reads the window's active page, so the window must have one; the first view whose id
        // matches is taken.
        IViewReference[] viewReferences = window.getActivePage().getViewReferences();
        
        IViewPart viewPart = null;
        
        for (int j = 0; j < viewReferences.length; j++) {
            
            if (viewReferences[j].getId().equals("com.evvovio.drte.runtime.ui.view.LaunchBrowserView")) {

                // getView(true) restores or creates the view if it is not yet instantiated.
                // Without a matching reference the method returns null.
                viewPart = viewReferences[j].getView(true);

                browserView = (LaunchBrowserView)viewPart;

                break;
            
            }
                
        }
        
        return browserView;
        
    }

    public static IRuntimeLaunchView[] getLaunchViews (IWorkbenchWindow window) {
        
        ArrayList views = new ArrayList(10);
        
        IWorkbenchPage page = window.getActivePage();
        
        if (page != null) {
            
            IViewReference[] viewRefs = page.getViewReferences();
            
            for (int i = 0; i < viewRefs.length; i++) {
                
                // Passing true instantiates views not yet created, so every runtime view on the
                // page is returned. Parts that do not implement IRuntimeLaunchView are skipped.
                IViewPart viewPart = viewRefs[i].getView(true); 
                
                if (viewPart instanceof IRuntimeLaunchView) views.add((IRuntimeLaunchView)viewPart); 
                
            }
            
            IRuntimeLaunchView[] resultViews = new IRuntimeLaunchView[views.size()];
            
            views.toArray(resultViews);
            
            return resultViews;
            
        }
        
        // A window without an active page yields an empty array rather than null, so callers can
        // loop without a check.
        return new IRuntimeLaunchView[0];
        
    }

    public static Boolean promptToResetProgress() {
        
        int result = DialogUtils.promptQuestion("Clear Run-Time Progress?", 
                        "Would you like to reset the Run-Time progress?", DialogUtils.YES_NO_CANCEL);
        
        // Index 0 maps to TRUE and 1 to FALSE. Any other result, such as the cancel choice at 2,
        // gives null, so callers must handle three outcomes.
        if (result == 0) {
            
            return Boolean.TRUE;
            
        } else if (result == 1) {
            
            return Boolean.FALSE;
            
        }

        return null;
        
    }
    
    public static Boolean promptToSaveProgress() {

        int result = DialogUtils.promptQuestion("Save Run-Time Progress?", 
                "Would you like to save the Run-Time progress?", DialogUtils.YES_NO_CANCEL);

        // Uses the same three-way mapping as promptToResetProgress.
        if (result == 0) {
    
            return Boolean.TRUE;
            
        } else if (result == 1) {
            
            return Boolean.FALSE;
            
        }

        return null;

    }
    
    public static NavigationRequestType promptForCloseNavigationRequestType () {

        int result = DialogUtils.promptQuestion("End Current Attempt?", 
                                "How would you like to end the current attempt?", 
                                new String[] {NavigationRequestType.ABANDON_ALL.getLabel(), NavigationRequestType.SUSPEND_ALL.getLabel(), NavigationRequestType.EXIT_ALL.getLabel(), "Cancel"});
        
        // The indices follow the label array: 0 abandons all, 1 suspends all and 2 exits all.
        // Index 3 ("Cancel") or any other result gives null.
        if (result == 0) {
            
            return NavigationRequestType.ABANDON_ALL;
            
        } else if (result == 1) {
            
            return NavigationRequestType.SUSPEND_ALL;
            
        } else if (result == 2) {
            
            return NavigationRequestType.EXIT_ALL;
            
        }
            
        return null;
        
    }

    public static void runWithProgress (IRunnableWithProgress runnable) {

        try {
            
            // Runs the work forked and cancelable under a modal progress dialog.
            // Display.getCurrent() is null off the UI thread, so this must be called on it.
            new ProgressMonitorDialog(Display.getCurrent().getActiveShell()).run(true, true, runnable);
            
        } catch (Exception e) {
            
            Exception priorityException = e;
            
            // Double nesting is done by 'ProgressMonitorDialog'
            if (priorityException.getCause() != null) priorityException = (Exception)priorityException.getCause();
            
            // For example, a runnable that throws new InvocationTargetException(ioException)
            // surfaces here as that wrapper, and the IOException it carries is what gets logged
            // and shown in the error dialog.
            RteUIPlugin.logError("Run-Time Error", priorityException, true);
            
        }
        
    }
    
} // End class ...
