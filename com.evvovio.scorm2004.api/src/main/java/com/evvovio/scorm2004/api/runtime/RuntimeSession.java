package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

/**
 * The interface representing a learner course session using a content package.
 */
public interface RuntimeSession {
	
	/**
	 * Gets the learner for this session.
	 * @return the learner for this session.
	 */
	Learner getLearner();
	
	/**
	 * Gets the content package associated with this session.
	 * @return the content package associated with this session.
	 */
	ContentPackage getContentPackage();
	
	/**
	 * Gets the activity tree in this session.
	 * @return the activity tree in this session.
	 */
	ActivityTree getActivityTree();
	
	/**
	 * Sets the activity tree for this session.
	 * @param activityTree the activity tree to set for this session.
	 */
	void setActivityTree(ActivityTree activityTree);
	
	/**
	 * Sets the navigation request specified by the SCORM API.
	 * @param navigationRequest the pending navigation request to set.
	 * @return true if the pending navigation request is set, false otherwise.
	 */
	boolean setPendingNavigationRequest(NavigationRequest navigationRequest);
	
	/**
	 * Handles a new navigation request by the learner.
	 * @param request the request to handle.
	 * @return the result of the request.
	 * @throws SequencingException if there was a problem handling the request.
	 */
	NavigationResult handleNavigationRequest(NavigationRequest request) throws SequencingException;
	
	/**
	 * Gets the current learner attempt.
	 * @return the current learner attempt.
	 */
	LearnerAttempt getCurrentAttempt();
	
	/**
	 * Adds a listener to this session for runtime events.
	 * @param listener the listener to add.
	 */
	void addRuntimeListener(RuntimeListener listener);
	
	/**
	 * Removes a listener from this session for runtime events.
	 * @param listener the listener to remove.
	 */
	void removeRuntimeListener(RuntimeListener listener);

}
