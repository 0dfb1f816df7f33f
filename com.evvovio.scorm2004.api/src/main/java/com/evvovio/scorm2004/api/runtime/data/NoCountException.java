package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when the "_count" keyword assertion is made on a data element field
 * which does not support aggregation.
 */
public class NoCountException extends DataModelException {
	
}
