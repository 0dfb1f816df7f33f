/*
 * Exposes an organization's identifier and title, as returned by a Manifest.
 */
package com.evvovio.scorm2004.api.content;

public interface Organization {

	String getIdentifier();
	String getTitle();

}
