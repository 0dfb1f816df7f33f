/*
 * Removes the working-directory URI from a URI so that the path reads relative to it.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import java.io.File;
import java.net.URI;

public class ValidationUtils {
	
	public static String trimUserDirFromUri(String origUri) {
		if (origUri == null) {
			return null;
		}
		
		String userUri = getUserDirUri();
		// Every occurrence is removed, not only a leading one.
		return origUri.replace(userUri, "");
	}
	
	/** Returns the working directory as a "file:///" URI, or an empty string on failure. */
	public static String getUserDirUri() {
		try {
			final String userDirPath = System.getProperty("user.dir", "");
			final File userDir = new File(userDirPath);
			final URI userDirURI = userDir.toURI();
			final String userDirUri = userDirURI.toString();
			if (userDirUri.startsWith("file:////")) {
				return userDirUri;
			}
			return userDirUri.replace("file:/", "file:///");
		} catch (Exception ex) {
			return "";
		}
	}
}
