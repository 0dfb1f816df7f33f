package com.evvovio.scorm2004.api.sequencing;

/**
 * The sequencing requests that the overall sequencing process handles.
 */
public enum SequencingRequestType {
    START,          //=> deliver the first activity in flow from the root
    RESUME_ALL,     //=> deliver the suspended activity
    CONTINUE,       //=> flow forward from the current activity
    PREVIOUS,       //=> flow backward from the current activity
    CHOICE,         //=> deliver the target activity
    RETRY,          //=> start a new attempt on the current activity
    /**
     * exitAll rule actions and suspend-all navigation requests also turn into EXIT.
     */
    EXIT            //=> end the sequencing session or leave the current activity
}
