/*
 * Holds icon paths as string constants and forwards image lookups to IdeUIPlugin. A path is
 * resolved against the plugin id to an image descriptor, and IdeUIPlugin turns that descriptor
 * into an image held in its static cache. Images from getImage are therefore shared, and
 * IdeUIPlugin.clearImageCache disposes them all. A caller that disposes one leaves a disposed
 * image in the cache for every later caller.
 */
package com.evvovio.eclipse.ide.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Support class to load images and icons.
 * 
 */
public class ImagesAndIcons {
	/**
	 * Each constant is a path relative to the plugin root and serves directly as the key for
	 * getImage and getImageDescriptor. A wrong path surfaces only at lookup, as a null result.
	 */
	public final static String ICON_PACKAGE = "icons/package.png";
	public final static String ICON_RUNTIME = "icons/runtime.png";
	public final static String ICON_COMPRESS = "icons/compress.png";
	public final static String ICON_VALIDATE = "icons/validate.png";
	public final static String IMAGE_CP_PRJ_WIZ = "icons/prj_cp_wiz.png";
	
	public final static String ICON_MANIFEST                = "icons/scorm/manifest.gif";
	public final static String ICON_ACTIVITY_TREE           = "icons/scorm/activityTree.png";
	public final static String ICON_ACTIVITY                = "icons/scorm/activity.png";
	public final static String ICON_ACTIVITY_RESOURCE       = "icons/scorm/activity_resource.png";
	public final static String ICON_SEQUENCING              = "icons/scorm/sequencing.png";
	/**
	 * This points to the same file as ICON_SEQUENCING, so both keys show the same icon.
	 */
	public final static String ICON_SEQUENCING_COLLECTION   = "icons/scorm/sequencing.png";
	public final static String ICON_RESOURCES               = "icons/scorm/resources.png";
	public final static String ICON_RESOURCE                = "icons/scorm/resource.png";
	public final static String ICON_SCO                     = "icons/scorm/sco.png";
	public final static String ICON_ASSET                   = "icons/scorm/asset.png";
	public final static String ICON_RESOURCE_COLLECTION     = "icons/scorm/resourceCollection.png";
	public final static String ICON_RESOURCE_FILE           = "icons/scorm/resourceFile.png";
	public final static String ICON_RESOURCE_DEPENDENCY     = "icons/scorm/resourceDependency.png";
	public final static String ICON_METADATA                = "icons/scorm/metadata.png";
	public final static String ICON_OVER_RESOURCE           = "icons/dec8/R.gif";
	public final static String ICON_OVER_METADATA           = "icons/dec8/M.gif";
	public final static String ICON_OVER_UNKNOWN            = "icons/dec8/Q.gif";
	public final static String ICON_OVER_SUCCESS            = "icons/dec8/over_success.gif";
	public final static String ICON_OVER_ERROR              = "icons/dec8/over_error.gif";
	public final static String ICON_OVER_FAILED             = "icons/dec8/over_failed.gif";
	public final static String ICON_OVER_WARNING            = "icons/dec8/over_warning.gif";
	public final static String ICON_BLANK                   = "icons/validation/blank.gif";
	public final static String ICON_OKAY                    = "icons/validation/okay.gif";
	public final static String ICON_OKAY_WARN               = "icons/validation/okay_warn.gif";
	public final static String ICON_ALERT                   = "icons/validation/alert.gif";
	public final static String ICON_ERROR                   = "icons/validation/error.gif";
	public final static String ICON_EXCLAMATION 			= "icons/validation/exclamation.png";
	
	/**
	 * Returns the image for the key.
	 * 
	 * @param key
	 *            The image key.
	 * @return The image or null if not found.
	 */
	public static Image getImage(String key) {
		// A path that resolves to no descriptor yields null. Otherwise the image comes from
		// IdeUIPlugin's cache, which creates it on the first lookup.
		return IdeUIPlugin.getImage(key);
	}

	/**
	 * Returns the image descriptor for the key.
	 * 
	 * @param key
	 *            The image key.
	 * @return The image descriptor, or null if not found.
	 */
	public static ImageDescriptor getImageDescriptor(String key) {
		// The descriptor itself is not stored in IdeUIPlugin's image cache. Only images made
		// through getImage are kept there.
		return IdeUIPlugin.getImageDescriptor(key);
	}

}
