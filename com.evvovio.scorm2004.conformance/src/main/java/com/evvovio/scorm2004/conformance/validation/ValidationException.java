package com.evvovio.scorm2004.conformance.validation;

import org.xml.sax.SAXParseException;

/**
 * Raised when a validation cannot be carried out; when the cause is a parse error it also carries
 * a message placed where the parser stopped.
 */
public class ValidationException
	extends Exception
{
	/**
	 * Null unless the cause is a SAXParseException or the setter is called; the message-only
	 * constructor never sets it.
	 */
	private ValidationMessage validationMessage = null;
	
	
	public ValidationException(String message)
	{
		super(message);
	}

	public ValidationException(Throwable cause)
	{
		super(cause);
		// The cause is passed to super before this call, so getCause already returns it if an
		// override of setValidationMessage reads it.
		setValidationMessage(cause);
	}

	public ValidationException(String message, Throwable cause)
	{
		super(message, cause);
		setValidationMessage(cause);
	}
	
	//////////////////////////////////////////
	// Protected/Private Methods
	//////////////////////////////////////////

	protected void setValidationMessage(Throwable cause)
	{
		// Only a parse error knows its position; other causes leave the message null.
		if(cause instanceof SAXParseException)
		{
			setValidationMessage(new ValidationMessage((SAXParseException)cause));
		}
	}
	
	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	/**
	 * @return The message describing the failure, or null when the exception has none.
	 */
	public ValidationMessage getValidationMessage() 
	{
		return validationMessage;
	}
	
	public void setValidationMessage(ValidationMessage validationMessage) 
	{
		this.validationMessage = validationMessage;
	}
}
