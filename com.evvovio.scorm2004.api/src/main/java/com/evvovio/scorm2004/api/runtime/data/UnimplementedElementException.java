package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element is queried for an element that exists, but
 * has not been implemented by the data model.
 */
public class UnimplementedElementException extends DataModelException {
	
}
