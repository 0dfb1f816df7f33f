/*
 * Caches SWT images per instance, keyed by ImageDescriptor. Each image is created on first request
 * and disposed by clearImageCache. The static getImageDescriptor resolves a path inside a named
 * bundle. Passing its result to getImage returns the same Image object on later calls until the
 * cache is cleared.
 */
package com.evvovio.eclipse.common.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class BasePluginImages
{
    private Map imageCacheMap = new HashMap();

    public static ImageDescriptor getImageDescriptor(String pluginId, String path)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, path);
    }

    /**
     * Return the image for the given image descriptor
     * 
     * @param imageDescriptor
     * @return
     */
    public Image getImage(ImageDescriptor imageDescriptor)
    {
        if (imageDescriptor == null) return null;
        
        Image image = (Image) getImageCacheMap().get(imageDescriptor);
        if (image == null)
        {
            image = imageDescriptor.createImage();
            getImageCacheMap().put(imageDescriptor, image);
        }
        return image;
    }

    public void clearImageCache()
    {
        for (Iterator it = getImageCacheMap().values().iterator(); it.hasNext();)
        {
            Image image = (Image) it.next();
            // SWT images hold operating-system resources, so each one is disposed before the map
            // forgets it.
            image.dispose();
        }
        getImageCacheMap().clear();
    }

    public Map getImageCacheMap()
    {
        return imageCacheMap;
    }

    /**
     * Replacing the map does not dispose the images held by the old one.
     */
    public void setImageCacheMap(Map imageCacheMap)
    {
        this.imageCacheMap = imageCacheMap;
    }

}
