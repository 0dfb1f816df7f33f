package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when an element has a value inspected, but it has not been
 * initialized with a value.
 */
public class UninitializedElementException extends DataModelException {
	
}
