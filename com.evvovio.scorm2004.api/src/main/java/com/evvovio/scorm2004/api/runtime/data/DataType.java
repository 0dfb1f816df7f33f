package com.evvovio.scorm2004.api.runtime.data;

/**
 * This interface represents a data type used in a data element
 */
public interface DataType {
	
	/**
	 * Runs validation on a given value to see if it fits the type.
	 * @param value the value to validate.
	 * @return true if the value is valid, and false otherwise.
	 * @throws DataModelException if there was an exception validating the value.
	 */
	boolean validate(String value) throws DataModelException;
	
	/**
	 * Gets the canonical name for this data type.
	 * @return the canonical name for this data type.
	 */
	String getName();
	
	/**
	 * Gets the display name for this data type.
	 * @return the display name for this data type.
	 */
	String getDisplayName();
	
	/**
	 * Gets the SPM limit for this data type.
	 * @return the SPM limit for this data type.
	 */
	int getSPM();

}
