/*
 * Runs one learner session over the runtime data of a LearnerAttemptImpl. beginSession clears the
 * per-session cmi.exit and cmi.session_time elements and refreshes objective data from the
 * activity's sequencing objectives. endSession derives cmi.completion_status, cmi.entry and
 * cmi.success_status from what the content stored. Learner, activity and runtime data are all read
 * through the attempt, so the attempt must be set before either call. Data model failures in both
 * calls surface as an unchecked RuntimeException.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.runtime.LearnerSession;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;

/**
 * The implementation of the LearnerSession
 *  
 *
 */
public class LearnerSessionImpl implements LearnerSession {
	
	private LearnerAttemptImpl attempt = null;
	
	/**
	 * When true, endSession sets cmi.entry to resume even if cmi.exit is not suspend.
	 */
	public boolean wasSuspended = false;
	
	public LearnerSessionImpl(LearnerAttemptImpl attempt){
		setAttempt(attempt);
	}
	
	public Learner getLearner() {
		return getAttempt().getLearner();
	}

	public Activity getActivity() {
		return getAttempt().getActivity();
	}
	
	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.LearnerSession#getRuntimeData()
	 */
	public RuntimeData getRuntimeData() {
		return getAttempt().getRuntimeData();
	}
	
	/**
	 * Start a new session
	 */
	public void beginSession(){
		try{
			prepareRuntimeData();
		}
		catch(DataModelException ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * End session, update some attributes
	 */
	public void endSession(){
		try{
			concludeRuntimeData();
		}
		catch(DataModelException ex){
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Reads cmi.exit with an empty default, so an unset exit counts as not suspended.
	 */
	public boolean wasSuspended(){
		String exit = getRuntimeData().getValue("cmi.exit", "");
		return exit.equals("suspend");
	}
	
	protected void prepareRuntimeData() throws DataModelException{
		RuntimeData runtimeData = getRuntimeData();
		if (runtimeData != null){
			// Clearing the exit here keeps the earlier session's exit from being judged again when
			// endSession reads cmi.exit to decide cmi.entry.
			runtimeData.setValue("cmi.exit", "");
			runtimeData.setValue("cmi.session_time", "");
			runtimeData.updateObjectives(getActivity().getSequencing().getObjectives().getObjectives());
		}
	}
	
	protected void concludeRuntimeData() throws DataModelException{
		RuntimeData runtimeData = getRuntimeData();
		if (runtimeData != null){
			/* 
			 * set cmi.completion_status
			 */
			Float completionThreshold = runtimeData.getFloatValue("cmi.completion_threshold", null); 
			Float progressMeasure = runtimeData.getFloatValue("cmi.progress_measure", null); 
			String completionStatus = runtimeData.getValue("cmi.completion_status", null);
			// Comparison wins when threshold and progress measure are both set: progress 0.5
			// against threshold 0.8 gives incomplete, and 0.8 against 0.8 gives completed. With
			// either number missing, a status the content already stored is kept, and with no
			// stored status the result is unknown.
			if ((completionThreshold != null && progressMeasure != null) || (completionStatus != null)){
				if ((completionThreshold != null && progressMeasure != null) || (completionStatus == null)){
					if (completionThreshold != null && progressMeasure != null){
						if (progressMeasure < completionThreshold){
							runtimeData.setValue("cmi.completion_status", "incomplete");
						}
						else if (progressMeasure >= completionThreshold){
							runtimeData.setValue("cmi.completion_status", "completed");
						}
					}
					else{
						runtimeData.setValue("cmi.completion_status", "unknown");
					}
				}
			}
			else{
				runtimeData.setValue("cmi.completion_status", "unknown");
			}
			
			/*
			 * set cmi.entry
			 */
			String exit = runtimeData.getValue("cmi.exit", "");
			// The next session starts with entry "resume" only after a suspend exit or a session
			// the runtime session suspended. Any other exit clears entry.
			if (exit.equals("suspend") || wasSuspended){
				runtimeData.setValue("cmi.entry", "resume");
			}
			else{
				runtimeData.setValue("cmi.entry", "");
			}
			
			/*
			 * set cmi.success_status
			 */
			Float scaledPassingScore = runtimeData.getFloatValue("cmi.scaled_passing_score", null);
			Float scaledScore = runtimeData.getFloatValue("cmi.score.scaled", null); 
			String successStatus = runtimeData.getValue("cmi.success_status", null);
			// Same rule as completion: a scaled score of 0.6 against a passing score of 0.7 gives
			// failed, and 0.7 gives passed. Without both numbers, a stored success status stays
			// and a missing one becomes unknown.
			if ((scaledPassingScore != null && scaledScore != null) || (successStatus != null)){
				if ((scaledPassingScore != null && scaledScore != null) || (successStatus == null)){
					if (scaledPassingScore != null && scaledScore != null){
						if (scaledScore < scaledPassingScore){
							runtimeData.setValue("cmi.success_status", "failed");
						}
						else if (scaledScore >= scaledPassingScore){
							runtimeData.setValue("cmi.success_status", "passed");
						}
					}
					else{
						runtimeData.setValue("cmi.success_status", "unknown");
					}
				}
			}
			else{
				runtimeData.setValue("cmi.success_status", "unknown");
			}
			
		}
	}

	/**
	 * @return the attempt
	 */
	public LearnerAttemptImpl getAttempt() {
		return attempt;
	}

	/**
	 * @param attempt the attempt to set
	 */
	public void setAttempt(LearnerAttemptImpl attempt) {
		this.attempt = attempt;
	}
	
	
	
}
