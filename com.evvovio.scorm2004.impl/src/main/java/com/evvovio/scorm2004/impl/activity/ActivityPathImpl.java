/*
 * Ordered activity path: prepending inserts at index 0 and shifts the rest, while appending adds
 * at the end.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityPath;

public class ActivityPathImpl extends ActivityListImpl implements ActivityPath {

    public void prependActivity(Activity activity) {
	add(0, activity);
    }

    public void appendActivity(Activity activity) {
	add(activity);
    }

}
