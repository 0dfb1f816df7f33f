package com.evvovio.scorm2004.api.sequencing;

/**
 * The termination requests that end the current attempt before sequencing goes on.
 */
public enum TerminationRequestType {
    EXIT,           //=> end the current activity's attempt
    EXIT_PARENT,    //=> end the parent of the current activity
    /**
     * Both exitAll and retryAll rule actions map to EXIT_ALL; retryAll then adds a RETRY
     * sequencing request.
     */
    EXIT_ALL,       //=> end every attempt from the root down
    SUSPEND_ALL,    //=> suspend every attempt from the root down
    ABANDON,        //=> leave the current activity without ending it
    ABANDON_ALL     //=> leave every activity without ending it
}
