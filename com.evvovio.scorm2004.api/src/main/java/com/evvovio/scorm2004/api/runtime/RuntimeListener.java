package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

/**
 * This interface represents a listener for when runtime events occur.
 */
public interface RuntimeListener {
	
	/**
	 * This method is triggered when a navigation request in the session occurs.
	 * @param navigationRequest the navigation request that occurred.
	 * @param result the result of the navigation request that occurred.
	 */
	void onNavigationRequest(NavigationRequest navigationRequest, NavigationResult result);
	
	/**
	 * This method is triggered when an activity attempt begins.
	 * @param attempt the attempt that began.
	 */
	void onAttemptBegin(LearnerAttempt attempt);
	
	/**
	 * This method is triggered when an activity attempt ends.
	 * @param attempt the attempt that ended.
	 */
	void onAttemptEnd(LearnerAttempt attempt);

}
