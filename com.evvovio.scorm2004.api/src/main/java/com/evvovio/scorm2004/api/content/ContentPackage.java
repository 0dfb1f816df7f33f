package com.evvovio.scorm2004.api.content;

import java.net.URI;
import java.util.Collection;

/**
 * Content package interface.
 *
 */
public interface ContentPackage {
  /**
   * File name of the package manifest; getManifestEntry and getManifest are expected to locate it
   * by this name.
   */
  final static String MANIFEST_NAME = "imsmanifest.xml";

	/**
	 * Gets the {@link Manifest} for this ContentPackage.
	 * This call is likely to trigger parsing the manifest.
   * @return parsed SCORM 2004 IMS Manifest
	 */
	Manifest getManifest();

	/**
	 * Gets a {@link Collection} of all {@link ContentEntry} for this ContentPackage.
   * @return a collection of ContentEntry objects
   * @throws ContentException
	 */
	Collection<ContentEntry> getContentEntries() throws ContentException;
	
	/**
	 * Gets a {@link ContentEntry} for a specific path.
	 * @param path the path of the content entry to retrieve
   * @return a {@link ContentEntry} object, or null
   * @throws ContentException
	 */
	ContentEntry getContentEntry(String path) throws ContentException;
	
	/**
	 * Gets a {@link ContentEntry} for the IMS Manifest.
   * @return the ContentEntry object for the manifest file
   * @throws ContentException
	 */
	ContentEntry getManifestEntry() throws ContentException;
	
	/**
	 * Determines if a {@link ContentEntry} exists for a specific path.
   * @param path the path of the entry
   * @return true if content entry exists for specified path, false otherwise.
	 */
	boolean hasContentEntry(String path);

	/**
	 * Gets the URI for this content package.
   * @return the URI pointing to this ContentPackage.
	 */
	URI getURI();
}
