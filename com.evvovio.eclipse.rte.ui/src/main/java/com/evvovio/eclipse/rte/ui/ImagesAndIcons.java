/*
 * Holds bundle-relative icon paths and two lookups that resolve them through RteUIPlugin against
 * this plug-in's bundle. Callers pass one of the constants to getImage for a cached, shared Image,
 * or to getImageDescriptor for a descriptor they turn into images themselves. Every path is read
 * relative to the root of the plug-in named by RteUIPlugin.PLUGIN_ID.
 */
package com.evvovio.eclipse.rte.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class ImagesAndIcons {

	// ================================================================================
	// Static Methods ...
	// ================================================================================
	
	public static Image getImage (String imagePath) {
		// Goes through RteUIPlugin's image cache, so repeated calls for the same path hand back
		// one shared Image. Callers must not dispose it, because RteUIPlugin.clearImageCache
		// disposes every cached image itself.
		return RteUIPlugin.getImage(imagePath);
	}
 
	public static ImageDescriptor getImageDescriptor (String imagePath) {
		// Builds a descriptor on each call and leaves the cache alone. The result comes from
		// imageDescriptorFromPlugin, which yields null when it cannot resolve the path in the
		// bundle.
		return RteUIPlugin.getImageDescriptor(imagePath);
	}
 
	// ================================================================================
    // General Icons
    // ================================================================================

	//   --------------------------------------------------------------------------------
    // ---- Images ...
    //   --------------------------------------------------------------------------------
    
    public static final String ICON_RUNTIME = "icons/runtime.png";
    /**
     * Shares the file of ICON_RUNTIME, so a debug window is told apart only by the title suffix
     * that RuntimeUI.openLaunchWindow adds, not by its icon.
     */
    public static final String ICON_RUNTIME_DEBUG = "icons/runtime.png";
    public static final String ICON_LEARNER = "icons/learner.png";
    public static final String ICON_PACKAGE = "icons/package.png";
    
	public static final String ICON_REFRESH = "icons/refresh.gif";
    public static final String ICON_PROCESS = "icons/process.gif";
    
    // ================================================================================
    // Runtime API Handler Icons
    // ================================================================================

    public static final String ICON_API_INITIALIZE = "icons/scorm/runtime/api_Initialize.png";
    public static final String ICON_API_TERMINATE = "icons/scorm/runtime/api_Terminate.png";
    public static final String ICON_API_SETVALUE = "icons/scorm/runtime/api_SetValue.png";
    public static final String ICON_API_GETVALUE = "icons/scorm/runtime/api_GetValue.png";
    public static final String ICON_API_COMMIT = "icons/scorm/runtime/api_Commit.png";
    public static final String ICON_API_GETLASTERROR = "icons/scorm/runtime/api_GetLastError.png";
    /**
     * This constant and ICON_API_GETDIAGNOSTIC reuse the GetLastError image, so the three
     * error-query calls show one icon.
     */
    public static final String ICON_API_GETERRORSTRING = "icons/scorm/runtime/api_GetLastError.png";
    public static final String ICON_API_GETDIAGNOSTIC = "icons/scorm/runtime/api_GetLastError.png";

    // ================================================================================
    // Runtime-Navigation Icons
    // ================================================================================

    public static final String ICON_NAV_START = "icons/scorm/runtime/nav_start.gif";
    /**
     * Each navigation path is resolved only when it is passed to getImage or getImageDescriptor,
     * so a misspelled file name shows up as a null result at that call and not here.
     */
    public static final String ICON_NAV_RESUME_ALL = "icons/scorm/runtime/nav_resumeAll.gif";
    public static final String ICON_NAV_CONTINUE = "icons/scorm/runtime/nav_continue.gif";
    public static final String ICON_NAV_PREVIOUS = "icons/scorm/runtime/nav_previous.gif";
    public static final String ICON_NAV_SUSPEND_ALL = "icons/scorm/runtime/nav_suspendAll.gif";
    public static final String ICON_NAV_ABANDON = "icons/scorm/runtime/nav_abandon.gif";
    public static final String ICON_NAV_ABANDON_ALL = "icons/scorm/runtime/nav_abandonAll.gif";
    public static final String ICON_NAV_EXIT = "icons/scorm/runtime/nav_exit.gif";
    public static final String ICON_NAV_EXIT_ALL = "icons/scorm/runtime/nav_exitAll.gif";

    // ================================================================================
    // SCORM Icons
    // ================================================================================
    
    //   --------------------------------------------------------------------------------
    // ---- Images ...
    //   --------------------------------------------------------------------------------
    
    public static final String ICON_ACTIVITY_TREE = "icons/scorm/activityTree.png";
    public static final String ICON_ACTIVITY = "icons/scorm/activity.png";
    public static final String ICON_ACTIVITY_RESOURCE = "icons/scorm/activity_resource.png";

}
