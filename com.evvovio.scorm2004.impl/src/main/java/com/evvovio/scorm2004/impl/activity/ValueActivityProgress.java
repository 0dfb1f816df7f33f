/*
 * Stores an activity's progress across all its attempts as four plain fields with matching getters
 * and setters. No checks are applied, so a negative duration or attempt count is kept exactly as
 * given.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityProgress;

/**
 * Field-backed activity progress (all attempts on the activity).
 */
public class ValueActivityProgress implements ActivityProgress {

    /**
     * A new instance reports no progress, zero durations and zero attempts until the setters
     * change them.
     */
    private boolean progressStatus = false;
    private float absoluteDuration = 0.0f;
    private float experiencedDuration = 0.0f;
    private int attemptCount = 0;

    public boolean getProgressStatus() {
	return progressStatus;
    }

    public void setProgressStatus(boolean progressStatus) {
	this.progressStatus = progressStatus;
    }

    public float getAbsoluteDuration() {
	return absoluteDuration;
    }

    public void setAbsoluteDuration(float absoluteDuration) {
	this.absoluteDuration = absoluteDuration;
    }

    public float getExperiencedDuration() {
	return experiencedDuration;
    }

    public void setExperiencedDuration(float experiencedDuration) {
	this.experiencedDuration = experiencedDuration;
    }

    public int getAttemptCount() {
	return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
	this.attemptCount = attemptCount;
    }

}
