package com.evvovio.scorm2004.api.content;

import java.io.File;

/**
 * Builds a ContentPackage from a file on disk; creation failures are passed to the caller as
 * checked exceptions.
 */
public interface ContentPackageFactory {
	/**
	 * Creates a {@link ContentPackage}
   * from the passed in package file.
	 * @param packageFile the package File handle. Must exist, and be valid.
   * @return a new content package object
	 */
	ContentPackage createContentPackage(final File packageFile) throws Exception;
}
