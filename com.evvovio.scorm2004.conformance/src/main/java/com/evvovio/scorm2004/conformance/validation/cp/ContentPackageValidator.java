/*
 * Entry point for validating a content package: wraps the package in a
 * ContentPackageValidationContext, hands that context to a ContentPackageValidationTask and
 * returns the task's result. The static validate builds a throwaway validator for a single call.
 * The instance form can be called again and reads whichever package the setter last stored.
 */
package com.evvovio.scorm2004.conformance.validation.cp;

import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.ConformanceRequirements;
import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.tasks.ContentPackageValidationTask;

public class ContentPackageValidator {
	private ContentPackage contentPackage = null;

	public ContentPackageValidator(ContentPackage contentPackage) {
		setContentPackage(contentPackage);
	}
	
	/**
	 * Exceptions raised by the task reach the caller unchanged.
	 */
	public static ValidationResult validate(ContentPackage contentPackage, ValidationProgress progress) 
		throws ValidationException, ValidationCanceledException {
		ContentPackageValidator validator = new ContentPackageValidator(contentPackage);
		return validator.validate(progress);
	}
	
	public ValidationResult validate(ValidationProgress progress) 
		throws ValidationException, ValidationCanceledException {
		
		// Initialize the conformance requirements.
		ConformanceRequirements.getInstance();
		
		// A new context and task are built on every call, so repeated calls share no validation
		// state.
		ContentPackageValidationContext context = new ContentPackageValidationContext(getContentPackage());
		ContentPackageValidationTask task = new ContentPackageValidationTask(context);
		
		return task.validate(progress);
	}

	public ContentPackage getContentPackage() {
		return contentPackage;
	}

	public void setContentPackage(ContentPackage contentPackage) {
		this.contentPackage = contentPackage;
	}
}
