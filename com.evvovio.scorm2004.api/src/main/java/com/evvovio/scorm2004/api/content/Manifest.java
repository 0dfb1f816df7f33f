package com.evvovio.scorm2004.api.content;

import java.util.Set;

/**
 * Manifest interface.
 *
 */
public interface Manifest {
	/**
	 * Gets the Identifier attribute of the manifest.
   * @return the identifier string.
	 */
	String getIdentifier();
	
	/**
	 * Gets the Version attribute of the manifest.
   * @return the version string.
	 */
	String getVersion();
	
	/**
	 * Gets the Base path of this Manifest where it resides.
   * @return the base path
	 */
	String getBase();

	/**
	 * Gets the BaseResources path of this Manifest where it resides.
	 * Implementation must verify if base path or resources attributes
	 * where used.
   * @return the resources base path
	 */
	String getResourcesBase();
	
	/**
	 * Gets the default {@link Organization} data.
   * @return the default Organization data object
	 */
	Organization getDefaultOrganization();

	/**
	 * Gets a specific {@link Organization} data object.
	 * @param identifier the identifier string
   * @return the Organization data object
	 */
	Organization getOrganization(String identifier);

	/**
	 * Gets all {@link Organization} data objects in the Manifest.
   * @return the Set of Organization data objects
	 */
	Set<Organization> getOrganizationSet();
	
	/**
	 * Gets a specific {@link Resource} data object.
	 * @param identifier the identifier string
   * @return the Resource data object
	 */
	Resource getResource(String identifier);

	/**
	 * Gets all {@link Resource} data objects in the Manifest.
   * @return the Set of Resource data objects
	 */
	Set<Resource> getResourceSet();
}
