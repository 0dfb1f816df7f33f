package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when an element cannot be set because the element has dependencies
 * which make this element unavailable.
 */
public class InvalidDependencyException extends DataModelException {
	
}
