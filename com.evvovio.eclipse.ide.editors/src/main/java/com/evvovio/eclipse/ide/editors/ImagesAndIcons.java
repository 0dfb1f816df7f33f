/*
 * Gathers image paths relative to the editors plugin's root, grouped by use, along with two
 * helpers that turn a path into an image. Each path is resolved against the plugin id by
 * IdeEditorsPlugin.getImageDescriptor. getImage then goes through the plugin's descriptor-keyed
 * cache, so the returned Image is shared and must not be disposed by callers. Several actions come
 * in pairs: a base icon and an _OFF icon for the same action.
 */
package com.evvovio.eclipse.ide.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
* A collection of image path constants.
*/
public class ImagesAndIcons {

	
	/**
	 * Like every path here, this is relative to the plugin bundle root and is passed as given to
	 * the descriptor lookup.
	 */
	public static final String ICON_MAGNIFIER = "icons/magnifier.png";
	/**
	 * Companion to ICON_MAGNIFIER; the arrow and edit-command icons below use the same base/_OFF
	 * pairing.
	 */
	public static final String ICON_MAGNIFIER_OFF = "icons/magnifier_off.png";

	
	
	//------------------------------------------------------------------------
	// SCORM
	//------------------------------------------------------------------------

	public static final String ICON_CONTENT_PACKAGE = "icons/scorm/contentPackage.png";
	/**
	 * The only .gif in the SCORM group; a path's extension must match the file bundled with the
	 * plugin.
	 */
	public static final String ICON_MANIFEST = "icons/scorm/manifest.gif";
	
	public static final String ICON_ACTIVITY_TREE = "icons/scorm/activityTree.png";

	public static final String ICON_ACTIVITY = "icons/scorm/activity.png";
	public static final String ICON_ACTIVITY_RESOURCE = "icons/scorm/activity_resource.png";
	

	public static final String ICON_SEQUENCING = "icons/scorm/sequencing.png";
	/**
	 * Same file as ICON_SEQUENCING, so both constants render identically.
	 */
	public static final String ICON_SEQUENCING_COLLECTION = "icons/scorm/sequencing.png";

	public static final String ICON_RESOURCES = "icons/scorm/resources.png";
	public static final String ICON_RESOURCE = "icons/scorm/resource.png";
	public static final String ICON_SCO = "icons/scorm/sco.png";
	public static final String ICON_ASSET = "icons/scorm/asset.png";

	public static final String ICON_RESOURCE_COLLECTION = "icons/scorm/resourceCollection.png";
	public static final String ICON_RESOURCE_FILE = "icons/scorm/resourceFile.png";
	public static final String ICON_RESOURCE_DEPENDENCY = "icons/scorm/resourceDependency.png";


	public static final String ICON_METADATA = "icons/scorm/metadata.png";

	
	//------------------------------------------------------------------------
	// Arrows
	//------------------------------------------------------------------------

	public static final String ICON_ARROW_UP = "icons/arrows/up.gif";
	public static final String ICON_ARROW_UP_OFF = "icons/arrows/up_off.gif";

	public static final String ICON_ARROW_DOWN = "icons/arrows/down.gif";
	public static final String ICON_ARROW_DOWN_OFF = "icons/arrows/down_off.gif";

	public static final String ICON_ARROW_LEFT = "icons/arrows/left.gif";
	public static final String ICON_ARROW_LEFT_OFF = "icons/arrows/left_off.gif";

	public static final String ICON_ARROW_RIGHT = "icons/arrows/right.gif";
	public static final String ICON_ARROW_RIGHT_OFF = "icons/arrows/right_off.gif";

	
	
	//------------------------------------------------------------------------
	// Edit Commands
	//------------------------------------------------------------------------

	public static final String ICON_CUT = "icons/cut.gif";
	public static final String ICON_COPY = "icons/copy.gif";
	public static final String ICON_PASTE = "icons/paste.gif";
	public static final String ICON_DELETE = "icons/delete.gif";

	/**
	 * The _OFF counterparts of the four edit icons above, listed in the same order.
	 */
	public static final String ICON_CUT_OFF = "icons/cut_off.gif";
	public static final String ICON_COPY_OFF = "icons/copy_off.gif";
	public static final String ICON_PASTE_OFF = "icons/paste_off.gif";
	public static final String ICON_DELETE_OFF = "icons/delete_off.gif";

	
	
	//------------------------------------------------------------------------
	// Misc other icons.
	//------------------------------------------------------------------------

	public static final String IMAGE_FORM_BANNER = "icons/form_banner.gif";
	public static final String IMAGE_FORM_HORIZONTAL = "icons/form_horizontal.gif";
	public static final String IMAGE_FORM_VERTICAL = "icons/form_vertical.gif";

	public static final String ICON_SAVE = "icons/save.png";
	public static final String ICON_REFRESH = "icons/refresh.gif";
	public static final String ICON_EXPAND = "icons/expand.gif";
	public static final String ICON_COLLAPSE = "icons/collapse.gif";
	public static final String ICON_OUTLINE_REFRESH = "icons/outline-refresh.gif";
	public static final String ICON_BLANK = "icons/blank.gif";

	/**
	 * ICON_OKAY_WARN names a file of its own, separate from ICON_OKAY and ICON_ALERT.
	 */
	public static final String ICON_OKAY = "icons/okay.gif";
	public static final String ICON_OKAY_WARN = "icons/okay_warn.gif";
	public static final String ICON_ALERT = "icons/alert.gif";
	public static final String ICON_ERROR = "icons/error.gif";
	public static final String ICON_EXCLAMATION = "icons/exclamation.png";
	

	
	//------------------------------------------------------------------------
	// Utilities
	//------------------------------------------------------------------------

	/**
	 * Get an in memory image from the plugin image registry.
	 * @param path Path to an image in the plugin.
	 * @return The in memory image.
	 */
	public static Image getImage(String path) {
		// Delegates to the plugin's cache. The first call for a descriptor creates the Image and
		// stores it under that descriptor, and an equal descriptor later gets the same Image until
		// IdeEditorsPlugin.clearImageCache disposes it. A null descriptor gives null.
		return IdeEditorsPlugin.getImage(path);
	}

	/**
	 * Get an ImageDescriptor from a given path.
	 * @param path Path to an image in the plugin.
	 * @return The ImageDescriptor for the given image.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// No caching happens here: each call asks the platform for a fresh descriptor, and an
		// Image created directly from it belongs to the caller to dispose.
		return IdeEditorsPlugin.getImageDescriptor(path);
	}
}
