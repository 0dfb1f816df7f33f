/*
 * Turns image paths relative to the product plug-in into descriptors and images, using the
 * inherited base-class methods through one shared static instance.
 */
package com.evvovio.eclipse.trident.product;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;
import com.evvovio.eclipse.common.ui.BasePluginImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class PluginImages extends BasePluginImages {
	public static final String ICON_TRIDENT = "icons/trident_16.gif";

	private static PluginImages instance = new PluginImages();

	/**
	 * Read during class initialization, and getDefault() is null until the plug-in constructor has
	 * run, so this class must not load before then.
	 */
	private static AbstractCommonUIPlugin plugin = TridentProductPlugin.getDefault();

	public static Image getImage(String imageFileName) {
		return instance.getImage(getImageDescriptor(imageFileName));
	}

	public static ImageDescriptor getImageDescriptor(String imageFileName) {
		return getImageDescriptor(plugin.getPluginId(), imageFileName);
	}
}
