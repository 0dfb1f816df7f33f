/*
 * Lays out the launch perspective that RuntimeUI.openLaunchWindow opens through PERSPECTIVE_ID.
 * The editor area is hidden, and three folders hold the activity tree, the runtime API and data
 * views, and the launch browser.
 */
package com.evvovio.eclipse.rte.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class PackageLaunchPerspectiveFactory implements IPerspectiveFactory {

    public static final String PERSPECTIVE_ID = "com.evvovio.drte.runtime.ui.PackageLaunchPerspectiveFactory";
    
    public static final String LAYOUT_BROWSER = "browser";
    public static final String LAYOUT_ACTIVITY = "activity";
    public static final String LAYOUT_RUNTIME_API = "api";
    
    // ================================================================================
    // Methods from Interface: IPerspectiveFactory ...
    // ================================================================================
    
    public void createInitialLayout (IPageLayout layout) {

        defineActions(layout);
        defineLayout(layout);

    }
    
    public void defineActions (IPageLayout layout) {

    }
    
    public void defineLayout (IPageLayout layout) {
         
        String editorArea = layout.getEditorArea();
        
        // The editor area id still serves as the reference for the left and right folders after
        // the area is hidden.
        layout.setEditorAreaVisible(false);
        
        IFolderLayout activityFolder = 
                    layout.createFolder(LAYOUT_ACTIVITY, IPageLayout.LEFT, 0.25f,
                                    editorArea);
        activityFolder.addView("com.evvovio.drte.runtime.ui.view.ActivityTreeView");
        
        // This folder splits the activity folder rather than the editor area, so the activity
        // folder must be created first. The LAYOUT_ constants are the folder ids used for such
        // references.
        IFolderLayout runtimeAPIFolder = 
                    layout.createFolder(LAYOUT_RUNTIME_API, IPageLayout.BOTTOM, 0.60f,
                                    LAYOUT_ACTIVITY);
        
        runtimeAPIFolder.addView("com.evvovio.drte.runtime.ui.view.RuntimeAPIView");
        runtimeAPIFolder.addView("com.evvovio.drte.runtime.ui.view.RuntimeDataView");

        IFolderLayout browserFolder = 
                layout.createFolder(LAYOUT_BROWSER, IPageLayout.RIGHT, 0.80f,
                                editorArea);
        
        browserFolder.addView("com.evvovio.drte.runtime.ui.view.LaunchBrowserView");

    }

}
