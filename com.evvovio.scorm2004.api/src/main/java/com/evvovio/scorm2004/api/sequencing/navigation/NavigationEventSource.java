package com.evvovio.scorm2004.api.sequencing.navigation;

/**
 * Switched on in NavigationEvent.toNavigationRequest; a new value there leaves the request source
 * null.
 */
public enum NavigationEventSource {
    LMS,            //=> represents a request from the Learning Management System
    LEARNER         //=> represents a request from the learner
}
