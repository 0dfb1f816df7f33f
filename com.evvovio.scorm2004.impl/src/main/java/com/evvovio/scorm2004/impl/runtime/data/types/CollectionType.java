/*
 * Data type named "collection" that uses only the inherited SPM validation and truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * A Collection.
 */
public class CollectionType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public CollectionType() {
		setName("collection");
	}

}
