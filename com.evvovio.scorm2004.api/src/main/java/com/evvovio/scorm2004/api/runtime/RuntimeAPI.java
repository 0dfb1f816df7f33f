package com.evvovio.scorm2004.api.runtime;

/**
 * This interface defines the SCORM 2004 run-time API.
 */
public interface RuntimeAPI {
	
	/**
	 * The DOM id for the API Adapter used for SCORM 2004.
	 */
	public static final String DOM_ID = "API_1484_11";
	
	/**
	 * Begins a learner session. This method should be the first call made by a SCO.
	 * @param parameter this should always be an empty string.
	 * @return the string result true if the session was initialized successfully,
	 * or false otherwise.
	 */
	String Initialize(String parameter);
	
	/**
	 * Ends a learner session. This method should be the last call made by a SCO.
	 * @param parameter this should always be an empty string.
	 * @return the string result true if the session was terminated successfully,
	 * or false otherwise.
	 */
	String Terminate(String parameter);
	
	/**
	 * Gets a value from the data model.
	 * @param element the element to get the value for.
	 * @return the value for the given element, or the empty string if the
	 * value does not exist.
	 */
	String GetValue(String element);
	
	/**
	 * Sets a value for an element in the data model.
	 * @param element the element of the value to be set.
	 * @param value the value for the element.
	 * @return the string result true if the value was successfully set, false otherwise.
	 */
	String SetValue(String element, String value);
	
	/**
	 * Persists any changes made to the data model. This method should be called
	 * at least once during a learner session.
	 * @param parameter this should always be an empty string.
	 * @return true if the persist was successful, false otherwise
	 */
	String Commit(String parameter);
	
	/**
	 * Retrieves the last error that occured during the last API call.
	 * @return the error code of the last API error that occurred.
	 */
	String GetLastError();
	
	/**
	 * Returns the error string associated with a given error code.
	 * @param errorCode the error code to get the message for.
	 * @return the error string associated with the given error code.
	 */
	String GetErrorString(String errorCode);
	
	/**
	 * Returns the raw diagnostic string associated with the last error that occured.
	 * @param parameter the error code to get the diagnostic string for.
	 * @return the raw diagnostic string associated with the last error that occured.
	 */
	String GetDiagnostic(String parameter);
	
	/**
	 * Adds an API listener.
	 * @param listener the listener to add to the API.
	 */
	void addListener(RuntimeAPIListener listener);
	
	/**
	 * Removes an API listener.
	 * @param listener the listener to remove from the API.
	 */
	void removeListener(RuntimeAPIListener listener);

}
