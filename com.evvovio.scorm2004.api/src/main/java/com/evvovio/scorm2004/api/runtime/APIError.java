package com.evvovio.scorm2004.api.runtime;

import java.util.Map;

/**
 * The interface representing an error returned from the run-time API.
 */
public interface APIError {
	
	/**
	 * Gets the error code for this error.
	 * @return the error code for this error.
	 */
	int getErrorCode();
	
	/**
	 * Gets the error message for this error.
	 * @return the error message for this error.
	 */
	String getErrorMessage();
	
	/**
	 * Sets the diagnostic message for this error.
	 * @param path the data model element path this message applies to. Can be null.
	 * @param message the diagnostic message to set.
	 */
	void setDiagnostic(String path, String message);
	
	/**
	 * Gets the diagnostic message for this error.
	 * @param path the data model element path to get the diagnostic for. Can be null.
	 * @return the diagnostic message for this error.
	 */
	String getDiagnostic(String path);
	
	/**
	 * Gets the diagnostic message map for this error.
	 * @return the diagnostic message map for this error.
	 */
	Map getDiagnosticMap();

}
