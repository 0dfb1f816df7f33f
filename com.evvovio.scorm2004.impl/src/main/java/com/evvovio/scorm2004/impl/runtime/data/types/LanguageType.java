/*
 * Data type named "language_type" that uses only the inherited SPM validation and truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * DataTypes.
 */
public class LanguageType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public LanguageType() {
		setName("language_type");
	}

}
