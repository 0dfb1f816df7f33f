package com.evvovio.scorm2004.conformance.validation;

/**
 * Base for validation tasks: keeps the context a task runs against and the title it is shown
 * under; subclasses supply validate.
 */
public abstract class AbstractValidationTask
	implements ValidationTask
{
	private ValidationContext context = null;
	/**
	 * Stays null until a subclass calls setTitle, so getTitle and getDescription return null
	 * before then.
	 */
	private String title = null;
	
	
	public AbstractValidationTask(ValidationContext context)
	{
		// Goes through the overridable setter, so a subclass override of setContext runs before
		// that subclass's own fields are initialised.
		setContext(context);
	}
	
	//////////////////////////////////////////
	// ValidationTask Implementation
	//////////////////////////////////////////

	/**
	 * No task sets a description of its own, so the title serves as one.
	 */
	public String getDescription()
	{
		return getTitle();
	}

	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public String getTitle() 
	{
		return title;
	}
	
	public void setTitle(String title) 
	{
		this.title = title;
	}
	
	public ValidationContext getContext() 
	{
		return context;
	}
	
	public void setContext(ValidationContext context) 
	{
		this.context = context;
	}
}
