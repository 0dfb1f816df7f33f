/*
 * Passes navigation-request and attempt begin and end events to each listener in its list, in list
 * order, so many RuntimeListeners can stand in for one. Unlike CompositeRuntimeAPIListener, adding
 * here does not check for duplicates.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

import java.util.ArrayList;
import java.util.List;

public class CompositeRuntimeListener implements RuntimeListener {
	
	private List<RuntimeListener> runtimeListenerList = new ArrayList<RuntimeListener>();
	
	public CompositeRuntimeListener() {
	}
	
	public CompositeRuntimeListener(List<RuntimeListener> listenerList) {
		this.getRuntimeListenerList().addAll(listenerList);
	}

	/**
	 * Appends the array's listeners in array order. A null array throws NullPointerException when
	 * its length is read.
	 */
	public CompositeRuntimeListener(RuntimeListener[] runtimeListeners) {
		for (int i = 0; i < runtimeListeners.length; i++) {
			this.getRuntimeListenerList().add(runtimeListeners[i]);
		}
	}
	
    /* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onNavigationRequest(com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest, com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult)
	 */
	public void onNavigationRequest(NavigationRequest navigationRequest, NavigationResult navigationResult) {
		// An exception from one listener ends the loop and skips the listeners after it.
		for (RuntimeListener listener : getRuntimeListenerList()) {
			listener.onNavigationRequest(navigationRequest, navigationResult);
		}
    }

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(LearnerAttempt learnerAttempt) {
		for (RuntimeListener listener : getRuntimeListenerList()) {
			listener.onAttemptBegin(learnerAttempt);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt learnerAttempt) {
		for (RuntimeListener listener : getRuntimeListenerList()) {
			listener.onAttemptEnd(learnerAttempt);
		}
	}

	/**
	 * No duplicate check: a listener added twice receives each event twice, and one
	 * removeRuntimeListener call drops only its first entry.
	 */
	public void addRuntimeListener(RuntimeListener listener) {
    	this.getRuntimeListenerList().add(listener);	    	
    }

    public void removeRuntimeListener(RuntimeListener listener) {
    	this.getRuntimeListenerList().remove(listener);	    	
    }

	public List<RuntimeListener> getRuntimeListenerList() {
    	return runtimeListenerList;
    }

	/**
	 * Stores the caller's list itself, so later changes to it change who receives events.
	 */
	public void setRuntimeListenerList(List<RuntimeListener> runtimeListenerList) {
    	this.runtimeListenerList = runtimeListenerList;
    }

}
