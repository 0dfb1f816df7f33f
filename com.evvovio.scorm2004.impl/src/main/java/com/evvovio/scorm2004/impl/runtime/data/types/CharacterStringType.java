/*
 * Data type named "characterstring" that uses only the inherited SPM validation and truncation.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

/**
 * DataTypes.
 */
public class CharacterStringType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public CharacterStringType() {
		setName("characterstring");
	}

}
