/*
 * Checked exception identified by a string code rather than a fixed message. getMessage builds its
 * text on each call by asking the shared SequencingExceptionMessages instance for the code's
 * message and putting the code in front.
 */
package com.evvovio.scorm2004.api.sequencing;

import com.evvovio.scorm2004.api.sequencing.process.SequencingExceptionMessages;

public class SequencingException extends Exception {

	/***************************************************************************
	 * 
	 * Constructors
	 * 
	 **************************************************************************/
	
	public SequencingException(String code) {
		setCode(code);
	}
	
	/***************************************************************************
	 * 
	 * Implemented Methods
	 * 
	 **************************************************************************/
	
	@Override
	public String getMessage() {
		// No message is passed to Exception, so this lookup is the only source of text; for a code
		// "X" whose looked-up text is "msg", the result is "(X) msg".
		String msg = SequencingExceptionMessages.getInstance().getMessage(getCode());
		
		return "("+getCode()+") "+msg;
	}

	/***************************************************************************
	 * 
     * Accessors & Modifiers
     * 
     **************************************************************************/
    
    public String getCode() {
		return code;
	}
    public void setCode(String code) {
		this.code = code;
	}
    
    /***************************************************************************
     * 
     * Class Variables
     * 
     **************************************************************************/
    
    private String code = null;
}
