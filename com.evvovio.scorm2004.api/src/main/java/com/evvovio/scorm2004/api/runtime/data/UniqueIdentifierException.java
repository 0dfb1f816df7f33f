package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element attempts to set a value
 * where the sibling elements must be unique.
 */
public class UniqueIdentifierException extends DataModelException {
	
}
