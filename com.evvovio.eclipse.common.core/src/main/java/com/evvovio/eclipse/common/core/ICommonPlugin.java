package com.evvovio.eclipse.common.core;

/**
 * Implemented by the plug-in classes of the product; identifies the plug-in to shared code.
 */
public interface ICommonPlugin {

	/**
	 * Returns the bundle id that identifies this plug-in to the platform.
	 */
	public String getPluginId();

}
