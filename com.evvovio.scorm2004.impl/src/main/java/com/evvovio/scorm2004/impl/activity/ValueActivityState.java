package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.ActivityState;

/**
 * Field-backed activity state. The available children start as a copy of the owner's children,
 * taken on first use (the owner builds its children after this object is created).
 */
public class ValueActivityState implements ActivityState {

    private final AbstractActivity owner;
    private boolean isActive = false;
    private boolean isSuspended = false;
    /**
     * Null means not built yet; setting null again makes the next get rebuild the list from the
     * owner's children.
     */
    private ActivityList availableChildren = null;

    public ValueActivityState(AbstractActivity owner) {
	this.owner = owner;
    }

    public boolean getIsActive() {
	return isActive;
    }

    public void setIsActive(boolean isActive) {
	this.isActive = isActive;
    }

    public boolean getIsSuspended() {
	return isSuspended;
    }

    public void setIsSuspended(boolean isSuspended) {
	this.isSuspended = isSuspended;
    }

    public ActivityList getAvailableChildren() {
	if (availableChildren == null) {
	    ActivityListImpl list = new ActivityListImpl();
	    if (owner != null && owner.getChildren() != null) {
		// A new list, so removing available children leaves the owner's children unchanged.
		list.addAll(owner.getChildren());
	    }
	    // With no owner or no children the cached list is empty and stays so; later children of
	    // the owner are not picked up.
	    availableChildren = list;
	}
	return availableChildren;
    }

    public void setAvailableChildren(ActivityList availableChildren) {
	this.availableChildren = availableChildren;
    }

}
