package com.evvovio.scorm2004.api.content;

/**
 * Raised when a content package or one of its entries cannot be read.
 */
public class ContentException extends Exception {

	/**
	 * @param message the message
	 */
	public ContentException(String message) {
		super(message);
	}

	/**
	 * @param cause the cause
	 */
	public ContentException(Throwable cause) {
		// The failure is kept as the cause, so its stack trace stays with this exception.
		super(cause);
	}

}
