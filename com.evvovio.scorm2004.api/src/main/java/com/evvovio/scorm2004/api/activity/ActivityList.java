package com.evvovio.scorm2004.api.activity;

import java.util.List;

/**
 * {@link ActivityList} objects are used for a variety of data.
 * ActivityLists implement Collection&lt;Activity&gt;, so it may be
 * tricky to distinguish between the many instances of ActivityList within
 * the subprocess code. This is intentional, so we are not limited to
 * lists. Trees can be represented, using flattening and ordering algorithms,
 * as lists, plus lists can be Heaps, or Maps, etc.
 * As long as a given ActivityList is a Collection&lt;Activity&gt;,
 * methods which are expecting this type will accept it.
 */
public interface ActivityList extends List<Activity> {
	/**
	 * This convenience method returns the first item in this list.
   * @return the first Activity in this list.
	 */
	Activity getFirst();
	
	/**
	 * This convenience method returns the last item in this list.
   * @return the last Activity in this list.
	 */
	Activity getLast();
	
	/**
	 * This convenience method swaps the locations of two Activities in
   * this list.
	 * @param i1 the first index
	 * @param i2 the second index
	 */
	void swap(int i1, int i2);

	/**
	 * This convenience method determines if one Activity is before another
   * in the list (based on their determined order via List.indexof).
   * @param activity1 the first activity to check.
   * @param activity2 the second activity to check.
   * @return true if activity one occurs before activity two, false otherwise.
	 */
	boolean isBefore(Activity activity1, Activity activity2);
	
	/**
	 * This convenience method determines if one Activity is after another
   * in the list (based on their determined order via List.indexof).
   * @param activity1 the first activity to check.
   * @param activity2 the second activity to check.
   * @return true if activity one occurs after activity two, false otherwise.
	 */
	boolean isAfter(Activity activity1, Activity activity2);
}
