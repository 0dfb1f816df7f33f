/*
 * Stores the progress of the current attempt (completion amount and status, plus two durations) in
 * plain fields. Setters apply no range or consistency checks, so for example a completion amount
 * above 1 with a false completion status is kept as given.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.AttemptProgress;

/**
 * Field-backed progress of the current attempt.
 */
public class ValueAttemptProgress implements AttemptProgress {

    private boolean progressStatus = false;
    /**
     * Completion amount starts at zero and is never clamped, so 1.5f stays 1.5f.
     */
    private float completionAmount = 0.0f;
    private boolean completionStatus = false;
    private float absoluteDuration = 0.0f;
    private float experiencedDuration = 0.0f;

    public boolean getProgressStatus() {
	return progressStatus;
    }

    public void setProgressStatus(boolean progressStatus) {
	this.progressStatus = progressStatus;
    }

    public float getCompletionAmount() {
	return completionAmount;
    }

    public void setCompletionAmount(float completionAmount) {
	this.completionAmount = completionAmount;
    }

    public boolean getCompletionStatus() {
	return completionStatus;
    }

    public void setCompletionStatus(boolean completionStatus) {
	this.completionStatus = completionStatus;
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

}
