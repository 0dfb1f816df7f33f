package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when the value for an element is either invalid or
 * out of the range allowed by the element type.
 */
public class ValueOutOfRangeException extends DataModelException {
	
}
