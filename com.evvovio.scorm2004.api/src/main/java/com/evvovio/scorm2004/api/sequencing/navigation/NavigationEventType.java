package com.evvovio.scorm2004.api.sequencing.navigation;

/**
 * The navigation events a learner or the LMS raises; NavigationEvent.toNavigationRequest maps each
 * onto a NavigationRequestType.
 */
public enum NavigationEventType {
    /**
     * Each new constant needs a matching case in NavigationEvent.toNavigationRequest.
     */
    START,
    RESUME_ALL,
    CONTINUE,
    PREVIOUS,
    CHOOSE,
    ABANDON,
    ABANDON_ALL,
    SUSPEND_ALL,
    UNQUALIFIED_EXIT,
    EXIT_ALL
}
