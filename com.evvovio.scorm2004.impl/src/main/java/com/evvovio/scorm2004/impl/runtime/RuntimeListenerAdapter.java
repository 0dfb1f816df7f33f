package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

/**
 * Adapter implementation of the RuntimeListener interface.
 * 
 * 
 */
public class RuntimeListenerAdapter extends RuntimeAPIListenerAdapter implements RuntimeListener {

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onNavigationRequest(com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest, com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult)
	 */
	public void onNavigationRequest(NavigationRequest navigationRequest, NavigationResult navigationResult) {
		// do nothing in the default implementation

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(LearnerAttempt learnerAttempt) {
		// do nothing in default implementation

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt learnerAttempt) {
		// do nothing in default implementation

	}

}
