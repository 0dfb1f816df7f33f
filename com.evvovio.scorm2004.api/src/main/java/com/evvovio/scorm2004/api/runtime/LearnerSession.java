package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.learner.Learner;

/**
 * The interface representing a single learner session for an attempt at an activity.
 */
public interface LearnerSession {
	
	/**
	 * Gets the learner for this session.
	 * @return the learner for this session.
	 */
	Learner getLearner();
	
	/**
	 * Gets the activity for this session.
	 * @return the activity for this session.
	 */
	Activity getActivity();
	
	/**
	 * Gets runtime data for this session.
	 * @return the runtime data for this session.
	 */
	RuntimeData getRuntimeData();
	
	/**
	 * Begins this session.
	 */
	void beginSession();
	
	/**
	 * Ends this session.
	 */
	void endSession();
	
	/**
	 * Indicates whether or not this session was suspended.
	 * @return true if this session was suspended, and false otherwise.
	 */
	boolean wasSuspended();

}
