/*
 * Names icon paths relative to the root of the common UI bundle and forwards them to
 * CommonUIPlugin. Images therefore come from its shared static cache and stay valid until
 * CommonUIPlugin.clearImageCache disposes them.
 */
package com.evvovio.eclipse.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class ImagesAndIcons
{

    public static final String ICON_REFRESH         = "icons/refresh.gif";
    public static final String ICON_EXPAND          = "icons/expand.gif";
    public static final String ICON_COLLAPSE        = "icons/collapse.gif";
    public static final String ICON_DRIVE           = "icons/drive.png";      
    public static final String ICON_FOLDER          = "icons/folder.png";      
    public static final String ICON_FILE            = "icons/file.png";      
    public static final String ICON_WARNING         = "icons/warning.png";    

    public static Image getImage(String relativePath)
    {
        // The returned Image is shared through that cache, so callers must not dispose it
        // themselves.
        return CommonUIPlugin.getImage(relativePath);
    }
    
    public static ImageDescriptor getImageDescriptor(String relativePath)
    {
        return CommonUIPlugin.getImageDescriptor(relativePath);
    }
    
}
