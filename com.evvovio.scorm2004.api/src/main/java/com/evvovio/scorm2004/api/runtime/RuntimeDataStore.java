package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.Activity;

/**
 * This interface represents an object that stores RuntimeData objects
 * for different activities.
 */
public interface RuntimeDataStore {
	
	/**
	 * Gets the runtime data for an activity from the data store.
	 * @param activity the activity to get the runtime data for.
	 * @return the runtime data for the given activity.
	 */
	RuntimeData getRuntimeData(Activity activity);
	
	/**
	 * Sets the runtime data for the given activity.
	 * @param activity the activity to set the runtime data for.
	 * @param runtimeData the runtime data to set for the activity.
	 */
	void setRuntimeData(Activity activity, RuntimeData runtimeData);

}
