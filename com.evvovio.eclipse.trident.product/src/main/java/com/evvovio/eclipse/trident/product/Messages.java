/*
 * Looks up localized strings by key from one resource bundle, which is loaded once when the class
 * initializes.
 */
package com.evvovio.eclipse.trident.product;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.evvovio.eclipse.trident.product.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
		// Do not instantiate
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, so "title" becomes "!title!"
			// and shows up in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}
