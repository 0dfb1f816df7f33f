package com.evvovio.scorm2004.api.content;

/**
 * One file listed under a resource, given by its href.
 */
public interface ResourceFile {

	/**
	 * @return the href for the file, which can be relative to the resource base or being an http url
	 */
	String getHref();
}
