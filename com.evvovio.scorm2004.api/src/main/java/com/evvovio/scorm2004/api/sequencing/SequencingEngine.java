/*
 * Contract for a sequencing engine: a navigation request can be stored as pending, or handled
 * against an activity tree to yield a NavigationResult.
 */
package com.evvovio.scorm2004.api.sequencing;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

public interface SequencingEngine {

	boolean setPendingNavigationRequest(NavigationRequest request);

	NavigationResult handleNavigationRequest(NavigationRequest request, ActivityTree tree);
}
