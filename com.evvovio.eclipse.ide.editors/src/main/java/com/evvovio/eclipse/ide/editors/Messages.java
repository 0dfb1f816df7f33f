/*
 * Fetches localized strings from the bundle named after this package plus ".messages", which is
 * loaded once when the class initializes.
 */
package com.evvovio.eclipse.ide.editors;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class for fetching localized strings
 */
public class Messages {
	final private static String bundleName = Messages.class.getPackage().getName() + ".messages"; //$NON-NLS-1$
    private static final ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
    
	private Messages() {
		super();
	}

	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// An unknown key comes back wrapped instead of throwing, e.g. "save" as "!save!".
			return '!' + key + '!';
		}
	}
}
