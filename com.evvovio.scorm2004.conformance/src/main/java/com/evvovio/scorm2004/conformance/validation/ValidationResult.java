/*
 * Accumulates validation messages and derives an overall status from them. An added message can
 * only worsen the outcome: a failure message sets the status to failure, a warning message sets
 * the warning flag, and success messages change nothing. violatesRequirements turns requirement
 * ids into ConformanceViolation messages, and addResult merges another result through its
 * messages.
 */
package com.evvovio.scorm2004.conformance.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult
{
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAILURE = 10;
	/**
	 * Set only through setStatus, since no message moves a result into this state.
	 */
	public static final int STATUS_CANCEL = -1;
	
	private int status = STATUS_SUCCESS;
	private String message = null;
	private boolean warning = false;
	private List messageList = new ArrayList();
	
	
	public ValidationResult()
	{
		setStatus(STATUS_SUCCESS);
	}

	public boolean isSuccess()
	{
		return status == STATUS_SUCCESS;
	}

	public boolean isFailure()
	{
		return status == STATUS_FAILURE;
	}
	
	public boolean isCanceled()
	{
		return status == STATUS_CANCEL;
	}
	
	public void setWarning(boolean warning)
	{
		this.warning = warning;
	}
	
	public boolean hasWarning()
	{
		return this.warning;
	}
	
	public void addResult(ValidationResult result)
	{
		// Only the messages are copied. A status or warning flag set directly on the other result
		// is not carried over.
		addMessages(result.getMessages());
	}
	
	public void addMessage(ValidationMessage message)
	{
		getMessageList().add(message);
		
		// Modify status based on message
		if(message.isWarning())
		{
			setWarning(true);
		}
		else if(message.isFailure())
		{
			// Failure is never reset here, so one failing message keeps the whole result failed.
			setStatus(STATUS_FAILURE);
		}
	}
	
	public void addMessages(List messageList)
	{
		ValidationMessage[] messages = new ValidationMessage[messageList.size()];
		messageList.toArray(messages);
		
		addMessages(messages);
	}
	
	public void addMessages(ValidationMessage[] messages)
	{
		for(int i = 0; i < messages.length; i++)
		{
			addMessage(messages[i]);
		}
	}
	
	public ValidationMessage[] getMessages()
	{
		// Returns a copy in insertion order, so changing the array leaves the list untouched.
		ValidationMessage[] messages = new ValidationMessage[messageList.size()];
		getMessageList().toArray(messages);
		
		return messages;
	}
	
	public void violatesRequirements(String... reqIds)
	{
		violatesRequirements(null, reqIds);
	}

	public void violatesRequirements(ValidationLocation location, String... reqIds)
	{
		String reqId = null;
		
		for(int i = 0; i < reqIds.length; i++)
		{
			// Each id is resolved through the shared registry. Every violation is a failure, so
			// any id passed makes this result fail.
			ConformanceViolation violation = new ConformanceViolation(reqIds[i], location);
			addMessage(violation);
		}
	}
	
	//////////////////////////////////////////
	// Object Overrides
	//////////////////////////////////////////

	@Override
	public String toString()
	{
		// Any status other than success and cancel prints as FAILURE.
		String status = isSuccess() ? "SUCCESS" : "FAILURE";
		
		if(isCanceled())
			status = "CANCEL";
		
		return "Validation Result[" + status + ", " + getMessageList().size() + "]";
	}

	
	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public String getMessage() 
	{
		return message;
	}
	
	public void setMessage(String message) 
	{
		this.message = message;
	}
	
	public int getStatus() 
	{
		return status;
	}
	
	public void setStatus(int status) 
	{
		this.status = status;
	}
	
	public List getMessageList() 
	{
		return messageList;
	}

	public void setMessageList(List messageList) 
	{
		this.messageList = messageList;
	}
}
