/*
 * Two limits, each with a boolean switch: an int attempt limit and a float attempt duration limit.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface LimitConditions {

    public boolean getAttemptControl();
    public int getAttemptLimit();
    public boolean getAttemptAbsoluteDurationControl();
    public float getAttemptAbsoluteDurationLimit();
}
