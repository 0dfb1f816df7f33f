/*
 * Data type named "localized_string_type" that uses only the inherited SPM validation and
 * truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * DataTypes.
 */
public class LocalizedStringType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public LocalizedStringType() {
		setName("localized_string_type");
	}
}
