package com.evvovio.scorm2004.api.runtime.data;

/**
 * Thrown when a set is attempted on a collection, but an attempt is made
 * to set a value where an existing value does not exist at lower indexes.
 */
public class CollectionSetOrderException extends DataModelException {
	/**
	 * The default constructor.
	 */
	public CollectionSetOrderException() {
		
	}
	
	/**
	 * The main constructor to set a reason.
	 * @param message the reason this exception was thrown.
	 */
	public CollectionSetOrderException(String message) {
		// The message is passed to DataModelException; the no-argument constructor leaves it
		// unset.
		super(message);
	}
}
