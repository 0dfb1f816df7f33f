package com.evvovio.scorm2004.api.sequencing.process;

/**
 * Identifies a sequencing process by code, with a short title and description.
 */
public interface SequencingProcess {
	
	/**
	 * The process code identifier
	 */
	public String getCode();
	
	/**
	 * The process short title
	 */
	public String getTitle();
	
	/**
	 * The process short description
	 */
	public String getDescription();
	
}
