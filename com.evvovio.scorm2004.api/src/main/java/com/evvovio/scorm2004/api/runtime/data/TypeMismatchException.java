package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element has a value set that does not match the
 * specified data type for the data element.
 */
public class TypeMismatchException extends DataModelException {
	
	/**
	 * The expected data type for the value parameter.
	 */
	private DataType expectedType = null;
	
	/**
	 * The default constructor.
	 */
	public TypeMismatchException() {
		super();
	}
	
	/**
	 * The constructor that takes in an expected type.
	 * @param expectedType the expected type to set
	 */
	public TypeMismatchException(DataType expectedType) {
		super();
		// The type is kept only on the exception, not in the message; the default constructor
		// leaves it null.
		setExpectedType(expectedType);
	}

	/**
	 * Gets the expected type.
	 * @return the expected type.
	 */
	public DataType getExpectedType() {
		return expectedType;
	}

	/**
	 * Sets the expected type.
	 * @param expectedType the expected type to set.
	 */
	public void setExpectedType(DataType expectedType) {
		// Null is accepted and stored as is, so callers must handle a missing type.
		this.expectedType = expectedType;
	}
	
}
