/*
 * Callbacks fired when a task starts and when it finishes with its result.
 */
package com.evvovio.scorm2004.conformance.validation;

public interface ValidationProgressListener
{
	void onTaskStarted(ValidationTask task);
	void onTaskFinished(ValidationTask task, ValidationResult result);
}
