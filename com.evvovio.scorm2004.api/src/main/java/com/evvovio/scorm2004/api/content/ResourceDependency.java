package com.evvovio.scorm2004.api.content;

/**
 * A reference from one resource to another resource that must also be delivered.
 */
public interface ResourceDependency {

	/**
	 * The identifier ref of a dependency points 
	 * to a Resource that is required to successfully
   * deliver this resource.
	 * @return the identifier ref string
	 */
	String getIdentifierRef();
}
