package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element value is inspected,
 * but the data element is marked as write-only.
 */
public class WriteOnlyException extends DataModelException {
	
	/**
	 * The default constructor.
	 */
	public WriteOnlyException() {
		super();
	}
	
	/**
	 * The constructor that displays the data element field that cannot be read.
	 * @param elementName the data element field name.
	 */
	public WriteOnlyException(String elementName) {
		// The message is the element name plus a suffix, e.g. "cmi.x" becomes "cmi.x is Write
		// Only.".
		super(elementName + " is Write Only.");
	}
	
}
