package com.evvovio.eclipse.ide.ui.editors.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message Bundle support for localization of common action elements.
 */
class ActionMessages {
	private static final String BUNDLE_NAME =
			"com.evvovio.eclipse.ide.ui.editors.actions.messages"; //$NON-NLS-1$

	/**
	 * Loaded when the class initializes; a missing bundle fails class loading with
	 * MissingResourceException.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME);

	private ActionMessages() {}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// Missing keys return the key wrapped in exclamation marks, e.g. "!Foo!", instead of
			// throwing.
			return '!' + key + '!';
		}
	}

	/**
	 * <p>
	 * 
	 * @return Returns the resource bundle for the package.
	 */
	public static ResourceBundle getResourceBundle() {
		return RESOURCE_BUNDLE;
	}

}
