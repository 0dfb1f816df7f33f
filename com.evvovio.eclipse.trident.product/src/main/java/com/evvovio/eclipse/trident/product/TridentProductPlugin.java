package com.evvovio.eclipse.trident.product;

import com.evvovio.eclipse.common.ui.AbstractCommonUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

public class TridentProductPlugin extends AbstractCommonUIPlugin {
	
	// The plug-in ID
	public static final String PLUGIN_ID = "com.evvovio.eclipse.trident.product";
	
	// preferences begin
	public static final String PREF_SHOW_INTRO_CHEAT_SHEET = "showIntroCheatSheet";
	
	public static final String PREF_INTRO_CHEAT = "introCheatSheet";
	
	public static final String PREF_SHOW_INTRO_WELCOME_PAGE = "showIntroWelcomePage";
	
	// preferences end

	// The shared instance
	private static TridentProductPlugin plugin = null;
	
	/**
	 * The constructor
	 */
	public TridentProductPlugin() {
		// This sets the shared instance on construction. Until then getDefault returns null.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// This is cleared before super.stop, so getDefault returns null from the moment shutdown
		// begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static TridentProductPlugin getDefault() {
		return plugin;
	}

	public String getPluginId() {
		return PLUGIN_ID;
	}
	
	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// This repeats the PLUGIN_ID literal; the two must change together or images resolve
		// against another bundle.
		return imageDescriptorFromPlugin("com.evvovio.eclipse.trident.product", path);
	}
}
