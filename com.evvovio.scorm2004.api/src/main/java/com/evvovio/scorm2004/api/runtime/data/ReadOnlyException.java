package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element is set, but the data element field is read-only.
 */
public class ReadOnlyException extends DataModelException {
	
	/**
	 * The default constructor.
	 */
	public ReadOnlyException() {
		super();
	}
	
	/**
	 * A constructor which displays the data element name in the message.
	 * @param elementName the element name that cannot be written to.
	 */
	public ReadOnlyException(String elementName) {
		// The message is the element name plus a suffix, e.g. "cmi.x" becomes "cmi.x is Read
		// Only."; null gives "null is Read Only.".
		super(elementName + " is Read Only.");
	}
	
}
