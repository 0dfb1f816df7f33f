package com.evvovio.eclipse.common.core;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Plugin;

/**
 * Base class for a plug-in's message lookup. The messages of a plug-in live in the file
 * <code>messages.properties</code> of the package that holds its plug-in class.
 */
public class BasePluginMessages {

	/** Base name of the message bundle, relative to the plug-in class's package. */
	public static final String BUNDLE_NAME = "messages"; //$NON-NLS-1$

	/**
	 * Loads the message bundle of the given plug-in through the plug-in's own class loader, e.g.
	 * <code>com/evvovio/eclipse/product/messages.properties</code> for
	 * <code>com.evvovio.eclipse.product.ProductPlugin</code>.
	 * @throws java.util.MissingResourceException if the plug-in has no message bundle.
	 */
	public static ResourceBundle getResourceBundle(Plugin plugin) {
		Class pluginClass = plugin.getClass();
		// The package name plus the base name, e.g. com.evvovio.eclipse.product.messages.
		// getBundle adds any locale suffix itself.
		String baseName = pluginClass.getPackage().getName() + "." + BUNDLE_NAME; //$NON-NLS-1$
		// The plug-in's own class loader is passed because the bundle file lives in that plug-in,
		// not in this one.
		return ResourceBundle.getBundle(baseName, Locale.getDefault(), pluginClass.getClassLoader());
	}

	/**
	 * Looks the key up in the bundle and fills the message's {0}, {1}... placeholders with the
	 * arguments (java.text.MessageFormat rules).
	 * @throws java.util.MissingResourceException if the key is absent.
	 */
	public static String getString(ResourceBundle bundle, String key, Object... args) {
		// MessageFormat always parses the pattern. A literal apostrophe in a message must be
		// written as two, even when no arguments are given.
		return MessageFormat.format(bundle.getString(key), args);
	}

}
