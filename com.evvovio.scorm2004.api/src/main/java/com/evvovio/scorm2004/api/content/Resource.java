package com.evvovio.scorm2004.api.content;

import java.util.List;

/**
 * A resource entry from the manifest; activities refer to it through their identifierRef.
 */
public interface Resource {

	/**
	 * Returns the Manifest containing this resource
	 * @return
	 */
	Manifest getManifest();

	/**
	 * Returns the resource identifier 
	 * @return
	 */
	String getIdentifier();

	/**
	 * Returns the resource type 
	 * @return
	 */
	String getType();

	/**
	 * Returns the href for this resources, which is the resource entry point
	 * @return
	 */
	String getHref();

	/**
	 * Returns the base value of this resource if there is one.
	 * If there is no base, then return null.
	 * @return
	 */
	String getBase();

	/**
	 * Returns the scorm type for this resource
	 * @return
	 */
	String getScormType();

	/**
	 * Returns a boolean indicating if this resource is an SCO
	 * @return
	 */
	boolean isSCO();

	/**
	 * Returns a boolean indicating if this resource is an asset
	 * @return
	 */
	boolean isAsset();
	/**
	 * Returns the file list for this resource
	 * @return
	 */
	List<ResourceFile> getFiles();

	/**
	 * Returns the list of dependencies for this resources.
	 * @return
	 */
	List<ResourceDependency> getDependencies();
	
	/**
	 * Returns the full href for this resources, which is the resource entry point.
	 * The full href is expanded to take into account which base applies.
	 * @return
	 */
	String getFullHref();
}
