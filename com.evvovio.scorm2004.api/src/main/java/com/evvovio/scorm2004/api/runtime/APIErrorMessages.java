package com.evvovio.scorm2004.api.runtime;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class provides a mechanism for looking up an API error message by its error code.
 */
public class APIErrorMessages {
	
	/**
	 * The singleton instance of this class.
	 */
	private static APIErrorMessages _instance = null;
	
	/**
	 * The API error messages loaded from the properties file.
	 */
	private Properties messages = null;
	
	/**
	 * The default constructor, loads the properties file with the error message look up data.
	 */
	private APIErrorMessages() {
		// An empty table is kept if loading fails, so lookups still return rather than throw.
		messages = new Properties();
		
		try {
			// A missing resource or bad file is only logged; every message then falls back to the
			// empty string.
			messages.load(this.getClass().getResourceAsStream("APIErrorMessages.properties"));
		} catch (Exception ex) {
			Logger.getRootLogger().error(this, ex);
		}
	}
	
	/**
	 * Gets the singleton instance of this class.
	 * @return the singleton instance of this class.
	 */
	public static APIErrorMessages getInstance() {
		// Unsynchronized lazy creation: concurrent first calls may each build and load a separate
		// instance.
		if (_instance == null) {
			_instance = new APIErrorMessages();
		}
		return _instance;
	}
	
	/**
	 * Gets the error message for the given error message code.
	 * @param code the error code to retrieve the message for.
	 * @return the error message for the given error message code.
	 */
	public String getMessage(String code) {
		// Unknown codes yield the empty string, never null.
		return messages.getProperty(code, "");
	}

}
