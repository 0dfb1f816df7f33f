/*
 * Unit of validation work. validate reports progress through the given object and returns the
 * collected result, or throws when canceled or unable to complete.
 */
package com.evvovio.scorm2004.conformance.validation;

public interface ValidationTask
{
	//////////////////////////////////////////
	// Public Methods
	//////////////////////////////////////////

	public String getTitle();
	public String getDescription();
	public ValidationContext getContext();
	public ValidationResult validate(ValidationProgress progress) throws ValidationException, ValidationCanceledException;
}
