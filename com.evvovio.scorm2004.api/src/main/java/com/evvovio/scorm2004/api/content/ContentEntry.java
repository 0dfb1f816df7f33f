package com.evvovio.scorm2004.api.content;

import java.io.InputStream;
import java.net.URI;

/**
 * A single file or directory entry inside a content package, addressed by a path and a URI.
 */
public interface ContentEntry {
	/**
	 * Gets the path of this ContentEntry.
	 * @return the path of this ContentEntry
	 */
	String getPath();

	/**
	 * Determines if this entry is a file.
	 * @return true if this is a file, false otherwise
	 */
	boolean isFile();

	/**
	 * Determines if this entry is a directory.
	 * @return true if this is a directory, false otherwise
	 */
	boolean isDirectory();

	/**
	 * Gets an InputStream to read the contents of this entry.
	 * @return an InputStream for the contents of this entry
	 */
	InputStream getContentStream() throws ContentException;

	/**
	 * Gets the URI for this content entry.
	 * @return the URI pointing to this content entry
	 */
	URI getURI();
}
