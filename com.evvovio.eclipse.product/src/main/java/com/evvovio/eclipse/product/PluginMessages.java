/*
 * Looks up localized strings in the product plugin's resource bundle, which is loaded once when
 * the class is initialized.
 */
package com.evvovio.eclipse.product;

import com.evvovio.eclipse.common.core.BasePluginMessages;

import java.util.ResourceBundle;

public class PluginMessages extends BasePluginMessages {

	private static ResourceBundle bundle = getResourceBundle(ProductPlugin
			.getDefault());

	public static String getString(String key) {
		return bundle.getString(key);
	}

	public static String getString(String key, Object... args) {
		return getString(bundle, key, args);
	}

}
