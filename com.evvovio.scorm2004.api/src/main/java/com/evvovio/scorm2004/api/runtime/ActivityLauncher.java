package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.content.Resource;

/**
 * This interface represents an object that can launch a activity resource for a learner attempt.
 */
public interface ActivityLauncher {
	
	/**
	 * Gets the activity associated with this launcher.
	 * @return the activity associated with this launcher.
	 */
	Activity getActivity();
	
	/**
	 * Gets the resource associated with this launcher.
	 * @return the resource associated with this launcher.
	 */
	Resource getResource();
	
	/**
	 * Gets the runtime API associated with this launcher.
	 * @return the runtime API associated with this launcher.
	 */
	RuntimeAPI getRuntimeAPI();
	
	/**
	 * Gets the runtime data associated with this instance.
	 * @return the runtime data associated with this instance.
	 */
	RuntimeData getRuntimeData();
	
	/**
	 * Gets the launch location of the resource for this learner attempt.
	 * @return the URL for the learning resource to launch.
	 */
	String getActivityLaunchHref();

}
