/*
 * Contract for reporting task progress: call beginTask with the total, worked for each step, and
 * done with the result. worked declares ValidationCanceledException so that an implementation can
 * stop a canceled task.
 */
package com.evvovio.scorm2004.conformance.validation;

public interface ValidationProgress
{
	public void beginTask(ValidationTask task, int totalWork);
	public void subTask(String name);
	public void worked(int work) throws ValidationCanceledException;
	public void worked(int work, boolean checkCanceled) throws ValidationCanceledException;
	public void done(ValidationResult result);
	
	public void setCanceled(boolean canceled);
	public boolean isCanceled();

	public ValidationProgress createSubProgress(int subWork);
	public void addListener(ValidationProgressListener listener);
}
