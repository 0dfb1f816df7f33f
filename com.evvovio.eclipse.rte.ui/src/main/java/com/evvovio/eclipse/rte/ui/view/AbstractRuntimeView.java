package com.evvovio.eclipse.rte.ui.view;

import com.evvovio.eclipse.rte.ui.RteUIPlugin;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Abstract base <code>ViewPart</code> class for all RTE views.
 */
public abstract class AbstractRuntimeView extends ViewPart implements RuntimeListener {

	/**
	 * Subclasses that own widgets override this; the base view creates no controls of its own.
	 */
	public void createPartControl(Composite parent) {
	}

	public void setFocus() {
	}

	/**
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onNavigationRequest(com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest, com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult)
	 */
	public void onNavigationRequest(NavigationRequest navigationRequest,
			NavigationResult navigationResult) {
		// Nothing to do
	}

	/**
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptBegin(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptBegin(LearnerAttempt attempt) {
		// Nothing to do
	}

	/**
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeListener#onAttemptEnd(com.evvovio.scorm2004.api.runtime.LearnerAttempt)
	 */
	public void onAttemptEnd(LearnerAttempt attempt) {
		// Nothing to do
	}

	/**
	 * Handles any Exceptions.
	 * 
	 * @param e	<code>Exception</code>
	 */
	protected void handleException(Exception e) {
		// Passes the message together with the exception so the stack trace is kept; the message
		// may be null for some exceptions.
		RteUIPlugin.logError(e.getMessage(), e);
	}
}
