package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a "_children" keyword assertion is made on a data element field
 * that does not support this keyword assertion to return other supported elements.
 */
public class NoChildrenException extends DataModelException {
	
}
