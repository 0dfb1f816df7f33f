package com.evvovio.scorm2004.api.runtime.data;

/**
 * The base of every error raised while reading or writing the run-time data model.
 */
public class DataModelException extends Exception {

	/**
	 * The default constructor.
	 */
	public DataModelException() {
		// No message is set, so getMessage returns null.
		super();
	}

	/**
	 * @param message the message
	 */
	public DataModelException(String message) {
		super(message);
	}

}
