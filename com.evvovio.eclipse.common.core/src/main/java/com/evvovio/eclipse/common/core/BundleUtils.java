package com.evvovio.eclipse.common.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

/**
 * Helpers for files inside plug-in bundles.
 */
public class BundleUtils {

	/**
	 * Returns a <code>file:</code> URL for a file inside the bundle. A file in a jarred bundle is
	 * extracted to the platform's cache first.
	 * @param bundle Bundle holding the file.
	 * @param path Bundle-relative path of the file, e.g. "web/welcome.html".
	 * @throws FileNotFoundException if the bundle has no such file.
	 */
	public static URL getFileURL(Bundle bundle, String path) throws IOException {
		// find returns null instead of throwing when the path is absent, hence the check below.
		URL url = FileLocator.find(bundle, new Path(path), null);
		if (url == null) {
			throw new FileNotFoundException(path + " in bundle " + bundle.getSymbolicName());
		}
		// Only a jarred bundle's file is copied out. For an unpacked bundle the URL points at the
		// file where it lies.
		return FileLocator.toFileURL(url);
	}

}
