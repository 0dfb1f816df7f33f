/*
 * Turns plugin-relative icon paths into JFace image descriptors and SWT images for this product
 * plugin. The constants name icon files, getImageDescriptor pairs a path with the plugin id of the
 * shared plugin, and getImage hands that descriptor to the inherited method of one static
 * PluginImages.
 */
package com.evvovio.eclipse.product;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;
import com.evvovio.eclipse.common.ui.BasePluginImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class PluginImages extends BasePluginImages {

	// Image paths
	public static final String ICON_COMMENT = "icons/comment.gif";
	public static final String ICON_EMAIL = "icons/email.png";
	public static final String ICON_SYNC = "icons/sync.gif";
	public static final String ICON_SYNC_OFF = "icons/sync_off.gif";
	public static final String ICON_LICENSE_KEY = "icons/key.png";

	public static final String WIZ_EMAIL = "icons/email_wiz.gif";
	public static final String WIZ_COMMENT = "icons/comment_wiz.gif";
	public static final String WIZ_LICENSE = "icons/key_wiz.gif";
	
	private static PluginImages instance = new PluginImages();
	/**
	 * Captured once when the class is initialized, so the class must first be loaded after the
	 * plugin's constructor has set the shared instance.
	 */
	private static AbstractCommonUIPlugin plugin = ProductPlugin.getDefault();

	public static Image getImage(String imagePath) {
		ImageDescriptor imageDescriptor = getImageDescriptor(imagePath);
		return instance.getImage(imageDescriptor);
	}

	public static ImageDescriptor getImageDescriptor(String imagePath) {
		return getImageDescriptor( plugin.getPluginId(), imagePath );
	}

}
