package com.evvovio.eclipse.ide.templates;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Deal with all of the images and some of the icons in the Eclipse UI.
 */
public class ImagesAndIcons {

    /**
     * Keys are paths relative to the plugin bundle root, resolved through
     * IdeTemplatesPlugin.getImageDescriptor.
     */
    public static final String ICON_TEMPLATE_PROJECT = "icons/template_project.png";
    
    public static final String ICON_TEMPLATE_FOLDER = "icons/template_folder.png";

    public static final String ICON_TEMPLATE_FILE = "icons/template_file.png";

    public static final String ICON_TEMPLATE_DECORATION = "icons/template_dec.gif";

    public static final String IMAGE_CP_PRJ_WIZ = "icons/prj_cp_wiz.png";


    /**
     * Get the image given the constants.
     * 
     * @param imageName
     *            The filename of the image.
     * @return The Image for the entry.
     */
    public static Image getImage(String imageName) {
        // Returns a cached image owned by the plugin; callers must not dispose it.
        return (IdeTemplatesPlugin.getImage(imageName));
    }

    /**
     * Gets the image descriptor given a name.
     * 
     * @param imageName
     *            Name of the image.
     * @return Returns the image descriptor.
     */
    public static ImageDescriptor getImageDescriptor(String imageName) {
        // Returns null when the path does not resolve inside the plugin bundle.
        return (IdeTemplatesPlugin.getImageDescriptor(imageName));
    }
}
