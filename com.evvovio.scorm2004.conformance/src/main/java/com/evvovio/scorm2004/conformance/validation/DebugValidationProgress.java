/*
 * Progress sink that prints each step to standard output and tracks the total and completed work
 * for one task. Cancellation is a flag set from outside. worked acts on it by throwing
 * ValidationCanceledException once the flag is set.
 */
package com.evvovio.scorm2004.conformance.validation;

public class DebugValidationProgress
	implements ValidationProgress
{
	private String name = null;
	private int totalWork = 0;
	private int progressWork = 0;
	
	private boolean isCanceled = false;
	
	//////////////////////////////////////////
	// ValidationProgress Implementation
	//////////////////////////////////////////
	
	public void beginTask(ValidationTask task, int totalWork)
	{
		setName(task.getTitle());
		setTotalWork(totalWork);
		setProgressWork(0);
		
		System.out.println("Progress BEGIN " + getName() + ": " + getTotalWork());
	}

	public void subTask(String name)
	{
		System.out.println(" SubTask: " + name);
	}
	
	/**
	 * Returns a fresh, independent instance that ignores subWork, and its progress never reaches
	 * this one.
	 */
	public ValidationProgress createSubProgress(int subWork)
	{
		return new DebugValidationProgress();
	}

	public void done(ValidationResult result)
	{
		setProgressWork(getTotalWork());

		String status = result.isSuccess() ? "SUCCESS" : "FAILURE";
		System.out.println("Progress DONE: " + getTotalWork() + " [" + status + "]");
	}

	public boolean isCanceled()
	{
		return this.isCanceled;
	}

	public void setCanceled(boolean canceled)
	{
		this.isCanceled = canceled;
	}

	public void worked(int work) throws ValidationCanceledException
	{
		// When cancellation throws here, the progress line below is not printed.
		worked(work, true);

		System.out.println("Progress: " + getProgressWork() + " of " + getTotalWork());

	}
	
	public void worked(int work, boolean checkCanceled) throws ValidationCanceledException
	{
		// Work is added before the cancel check, so the step still counts when it throws.
		setProgressWork(getProgressWork() + work);

		if(isCanceled())
		{
			throw new ValidationCanceledException();
		}
	}
	
	/**
	 * Listeners are discarded, and this class never notifies any.
	 */
	public void addListener(ValidationProgressListener listener)
	{
	}
	

	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public int getTotalWork() 
	{
		return totalWork;
	}
	public void setTotalWork(int totalWork) 
	{
		this.totalWork = totalWork;
	}
	public int getProgressWork() 
	{
		return progressWork;
	}
	public void setProgressWork(int progressWork) 
	{
		this.progressWork = progressWork;
	}
}
