package com.evvovio.eclipse.rte.debug.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Static helpers for opening and choosing launch configurations; every method uses the current
 * display's active shell, so calls must come from the UI thread.
 */
public class LaunchUIUtils {
	
	/**
	 * Identifier of the launch group for content package launches; it must match the id the group
	 * is registered under.
	 */
	public static final String PACKAGE_LAUNCH_GROUP_ID = "com.evvovio.drte.runtime.launch.ui.PackageLaunchGroup";
	
	/**
	 * Shows the launch configuration dialog with the given launch configuration selected.
	 * 
	 * @param config The launch configuration to open.
	 * @param mode The mode.
	 */
	public static void openLaunchConfig(ILaunchConfiguration config, String mode) {
       
        	// Delegates with no initial error, so the dialog opens without a status message.
        	openLaunchConfig(config, mode, null);
    } 
	
    /**
     * Shows the launch configuration dialog with the given launch configuration selected.
     * 
     * @param config The launch configuration to open.
     * @param mode The mode.
     * @param initialError The error to show immediately upon opening the config dialog,
     *  or <code>null</code> if none.
     */
    public static void openLaunchConfig(ILaunchConfiguration config, String mode, IStatus initialError) {
       
        // Display.getCurrent() returns null off the UI thread, so this call fails there.
        DebugUITools.openLaunchConfigurationDialog(Display.getCurrent().getActiveShell(), 
            config, mode, initialError);
    }
    
    /**
     * Provides a pick dialog to choose from a given set of elements.
     * 
     * @param elements The array of elements.
     * @param mode The mode.
     * @return The chosen element, or null if the dialog was cancelled.
     */
    public static ILaunchConfiguration chooseConfiguration(ILaunchConfiguration[] elements, String mode) {
        
        // The presentation is created per call and disposed in the finally block below, on both
        // the cancel and the OK path.
        IDebugModelPresentation labelProvider = DebugUITools.newDebugModelPresentation();
        ElementListSelectionDialog dialog= new ElementListSelectionDialog(Display.getCurrent().getActiveShell(), labelProvider);
        dialog.setElements(elements);
        dialog.setTitle("Choose Launch Configuration");
        dialog.setMessage("Please select a launch configuration."); 
        // Single selection means getFirstResult() is the only result there can be.
        dialog.setMultipleSelection(false);
        try {
            int result= dialog.open();
            // Cancel or close yields null, as the method contract promises.
            if (result != Window.OK) {
                return null;
            }    
            // The cast holds because only the given ILaunchConfiguration elements can be chosen.
            return (ILaunchConfiguration)dialog.getFirstResult();
        } finally {
            labelProvider.dispose();
        }               
    }
    

}
