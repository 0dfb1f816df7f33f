package com.evvovio.scorm2004.api.activity;

/**
 * {@link ActivityState} objects are created when an Activity
 * is parsed from a SCORM 2004 IMS Manifest.
 * Therefore, they are correlated with {@link Activity} objects
 * through the related manifest data.
 */
public interface ActivityState {
	/**
	 * Active and suspended flags are independent setters; nothing here keeps them consistent with
	 * each other.
	 */
	boolean getIsActive();
	void setIsActive(boolean isActive);
	
	boolean getIsSuspended();	
	void setIsSuspended(boolean isSuspended);
	
	/**
	 * Holds the subset of children currently offered for delivery.
	 */
	ActivityList getAvailableChildren();
	void setAvailableChildren(ActivityList availableChildren);
}
