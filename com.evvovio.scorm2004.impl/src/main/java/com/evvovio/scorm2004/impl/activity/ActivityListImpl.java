/*
 * Array-backed activity list that adds position helpers on top of ArrayList.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityListImpl extends ArrayList<Activity> implements ActivityList {

    /**
     * getFirst and getLast throw IndexOutOfBoundsException on an empty list.
     */
    public Activity getFirst() {
	return get(0);
    }

    public Activity getLast() {
	return get(size() - 1);
    }

    public void swap(int x, int y) {
	Collections.swap(this, x, y);
    }

    /**
     * Positions come from indexOf, so an activity missing from the list counts as index -1, and
     * isBefore(missing, present) is true.
     */
    public boolean isBefore(Activity activity1, Activity activity2) {
	int index1 = indexOf(activity1);
	int index2 = indexOf(activity2);
	return index1 < index2;
    }

    public boolean isAfter(Activity activity1, Activity activity2) {
	int index1 = indexOf(activity1);
	int index2 = indexOf(activity2);
	return index1 > index2;
    }

}
