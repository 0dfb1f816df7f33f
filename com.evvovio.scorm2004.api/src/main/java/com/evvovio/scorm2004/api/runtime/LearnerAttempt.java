package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;

/**
 * This interface represents a learner attempt at an activity.
 */
public interface LearnerAttempt {
	
	/**
	 * Gets the learner for this attempt.
	 * @return the learner for this attempt.
	 */
	Learner getLearner();
	
	/**
	 * Gets the activity for this attempt.
	 * @return the activity for this attempt.
	 */
	Activity getActivity();
	
	/**
	 * Gets the runtime data for this attempt.
	 * @return the runtime data for this attempt.
	 */
	RuntimeData getRuntimeData();
	
	/**
	 * Gets the activity launcher for this attempt.
	 * @return the activity launcher for this attempt.
	 */
	ActivityLauncher getActivityLauncher();
	
	/**
	 * Initializes the learner attempt.
	 */
	void beginAttempt();
	
	/**
	 * Terminates the learner attempt.
	 */
	void endAttempt();
	
	/**
	 * Indicates whether or not the learner session was suspended.
	 * @return true if the learner session was suspended.
	 */
	boolean wasSuspended();
	
	/**
	 * Gets the pending navigation request set through the API.
	 * @return the pending navigation request set through the API.
	 */
	NavigationRequest getPendingNavigationRequest();
	
	/**
	 * Gets the current session for this attempt.
	 * @return the current session for this attempt.
	 */
	LearnerSession getCurrentSession();
	
	/**
	 * Begins a new session.
	 */
	void beginLearnerSession();
	
	/**
	 * Ends the current session.
	 */
	void endLearnerSession();

}
