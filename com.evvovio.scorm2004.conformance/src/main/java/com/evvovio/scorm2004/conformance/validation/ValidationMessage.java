/*
 * Carries one validation outcome: a status, a description, an optional location and a markable
 * flag. Messages can be built directly, from a ValidationException, or from a SAX parse error with
 * its position. ValidationResult reads the status through isWarning and isFailure to update its
 * own state.
 */
package com.evvovio.scorm2004.conformance.validation;

import com.evvovio.scorm2004.conformance.validation.util.ValidationUtils;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class ValidationMessage
{
	/**
	 * Status values rise with severity. The field default of 0 matches none of them, so isSuccess,
	 * isWarning and isFailure all return false until a status is set.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_WARNING = 5;
	public static final int STATUS_FAILURE = 10;
	
	private int status = 0;
	private String description = null;
	private ValidationLocation location = null;
	private boolean isMarkable = true;
	
	
	public ValidationMessage()
	{
	}

	public ValidationMessage(int status)
	{
		setStatus(status);
	}

	public ValidationMessage(int status, String description)
	{
		setStatus(status);
		setDescription(description);
	}
	
	public ValidationMessage(ValidationException ex)
	{
		setStatus(STATUS_FAILURE);
		setDescription(ex.getMessage());
	}

	public ValidationMessage(SAXParseException ex)
	{
		// The system id passes through ValidationUtils.trimUserDirFromUri before it becomes the
		// location URI.
		this(ValidationUtils.trimUserDirFromUri(ex.getSystemId()), STATUS_FAILURE, ex);
	}
	
	public ValidationMessage(String uri, int status, SAXParseException ex)
	{
		setStatus(status);
		// Example: "cvc-x: Bad element" becomes "Bad element". With no colon, indexOf returns -1,
		// the substring starts at 0 and the message is kept whole.
		String description = ex.getLocalizedMessage();
		// Strip the leading error code before the first colon
		description = description.substring(description.indexOf(':') + 1).trim();
		setDescription(description);
		
		
		ValidationLocation location = new ValidationLocation(uri, ex);
		setLocation(location);
	}
	
	
	public boolean isSuccess()
	{
		return status == STATUS_SUCCESS;
	}
	
	public boolean isWarning()
	{
		return status == STATUS_WARNING;
	}

	public boolean isFailure()
	{
		return status == STATUS_FAILURE;
	}

	public void setLocation(String uri, int lineNumber, int columnNumber)
	{
		ValidationLocation location = new ValidationLocation(uri, lineNumber, columnNumber);
		setLocation(location);
	}
	
	public void setLocation(String uri, Locator locator)
	{
		// Only the locator's line and column are taken, and the URI comes from the caller.
		setLocation(uri, locator.getLineNumber(), locator.getColumnNumber());
	}
	
	//////////////////////////////////////////
	// Object Overrides
	//////////////////////////////////////////

	@Override
	public String toString()
	{
		String description = getDescription();
	
		ValidationLocation location = getLocation();
		if(location != null)
		{
			// Location text is appended only when a location is set.
			description += " " + location.toString();
		}

		return "Validation Message[" + description + "]";
	}

	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public String getDescription() 
	{
		return description;
	}
	
	public void setDescription(String description) 
	{
		this.description = description;
	}

	public int getStatus() 
	{
		return status;
	}
	
	public void setStatus(int status) 
	{
		this.status = status;
	}
	
	public boolean isMarkable() 
	{
		return isMarkable;
	}
	
	public void setMarkable(boolean isMarkable) 
	{
		this.isMarkable = isMarkable;
	}
	
	public ValidationLocation getLocation() 
	{
		return location;
	}
	
	public void setLocation(ValidationLocation location) 
	{
		this.location = location;
	}
}
