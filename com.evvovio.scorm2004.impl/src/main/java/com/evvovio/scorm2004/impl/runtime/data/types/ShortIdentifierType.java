/*
 * Data type named "short_identifier_type" that uses only the inherited SPM validation and
 * truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * DataTypes.
 */
public class ShortIdentifierType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public ShortIdentifierType() {
		setName("short_identifier_type");
	}

}
