package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a "_version" keyword assertion is made on a system that does not
 * support this keyword assertion to return the SCORM version.
 */
public class NoVersionException extends DataModelException {
	
}
