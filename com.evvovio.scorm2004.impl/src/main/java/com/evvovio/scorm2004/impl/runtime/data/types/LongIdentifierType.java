/*
 * Data type named "long_identifier_type" that uses only the inherited SPM validation and
 * truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * DataTypes.
 */
public class LongIdentifierType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public LongIdentifierType() {
		setName("long_identifier_type");
	}

}
