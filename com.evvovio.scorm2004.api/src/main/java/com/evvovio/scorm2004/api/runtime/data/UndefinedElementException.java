package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown whenever a data element cannot be found in the data model.
 */
public class UndefinedElementException extends DataModelException {
	
	/**
	 * The default constructor.
	 */
	public UndefinedElementException() {
		super();
	}
	
	/**
	 * The constructor that shows the data element field being queried, but undefined.
	 * @param elementName the element field that is undefined.
	 */
	public UndefinedElementException(String elementName) {
		// The message is the element name plus a suffix, e.g. "cmi.x" becomes "cmi.x is
		// Undefined.".
		super(elementName + " is Undefined.");
	}
	
}
