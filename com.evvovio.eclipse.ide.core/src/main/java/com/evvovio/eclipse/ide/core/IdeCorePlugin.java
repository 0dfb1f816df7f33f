/*
 * Bundle activator that keeps the live plugin in a static field from construction until stop, and
 * calls ProductLaunchCode.require() once the base start has finished.
 */
package com.evvovio.eclipse.ide.core;

import com.evvovio.eclipse.product.ProductLaunchCode;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class IdeCorePlugin extends Plugin {

	/**
	 * The plugin ID.
	 */
	public static final String PLUGIN_ID = "com.evvovio.eclipse.ide.core";

	private static IdeCorePlugin instance = null;

	public IdeCorePlugin() {
		instance = this;
	}

	/**
	 * Returns the shared plugin instance.
	 */
	public static IdeCorePlugin getDefault() {
		return instance;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		// Any exception thrown here propagates out of start.
		ProductLaunchCode.require();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the base stop, so getDefault returns null from here on.
		instance = null;
		super.stop(context);
	}
}
