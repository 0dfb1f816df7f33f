package com.evvovio.eclipse.ide.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the messages for the plugin and stores them for reference by 
 * keys.
 * 
 */
public class Messages {

	/**
	 * The bundle is looked up as messages.properties inside the plugin id package.
	 */
	private static final String BUNDLE_NAME = IdeUIPlugin.PLUGIN_ID+".messages";

	/**
	 * A missing bundle fails class initialization, so the first getString call throws instead of
	 * returning a marker.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the String related to this key.
	 * 
	 * @param key
	 *            The key to the message.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, so it shows up in the UI
			// instead of throwing.
			return '!' + key + '!';
		}
	}
}
