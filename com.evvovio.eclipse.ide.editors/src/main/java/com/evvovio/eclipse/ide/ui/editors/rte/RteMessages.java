package com.evvovio.eclipse.ide.ui.editors.rte;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static accessors for the RTE messages resource bundle; the bundle loads when the class
 * initializes.
 */
public class RteMessages {
    private static final String BUNDLE_NAME = "com.evvovio.eclipse.ide.ui.editors.rte.rteMessages";

    private static final ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);

    private static final Collection cachedKeys = new ArrayList();

    private RteMessages() {
    }

    public static String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields "!key!" rather than an exception, so getInt and getBoolean see
            // that marker text.
            return '!' + key + '!';
        }
    }

    public static int getInt(String key) {
        String intValue = getString(key);
        int returnValue = 0;
        try {
            // A missing key or non-numeric text gives 0.
            returnValue = Integer.parseInt(intValue);
        } catch (NumberFormatException e) {
            // not a number: fall back to 0
        }

        return returnValue;
    }

    public static boolean getBoolean(String key) {
        String booleanValue = getString(key);
        boolean returnValue = false;

        try {
            // Only "true" in any letter case gives true; missing keys give false.
            returnValue = Boolean.valueOf(booleanValue);
        } catch (Exception e) {
            // fall back to false
        }

        return returnValue;
    }

    /**
     * Returns true if the key is found in the resource bundle. Performs a
     * lightweight cache of the resource bundle keys.
     * 
     * @param key The resource bundle key.
     * @return true if the resource bundle contains this key.
     */
    public static boolean hasKey(String key) {
        // The keys are copied on the first call only; because the bundle is fixed, the cache never
        // needs refreshing.
        if (cachedKeys.isEmpty()) {
            for (Enumeration bKeys = bundle.getKeys(); bKeys.hasMoreElements();) {
                cachedKeys.add(bKeys.nextElement());
            }
        }

        if (cachedKeys.contains(key)) {
            return true;
        }

        return false;
    }
}
