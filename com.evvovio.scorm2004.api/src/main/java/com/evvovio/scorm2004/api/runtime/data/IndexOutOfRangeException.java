package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when an element is referenced by an index that is
 * out of the range of the available elements.
 */
public class IndexOutOfRangeException extends DataModelException {
	
}
