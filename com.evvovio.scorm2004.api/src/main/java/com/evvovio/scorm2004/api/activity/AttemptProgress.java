package com.evvovio.scorm2004.api.activity;

/**
 * {@link AttemptProgress} objects are used to store data for metadata
 * rollup checks and run-time reporting requests.
 */
public interface AttemptProgress {
  /**
   * Progress values for the current attempt only.
   */
  boolean getProgressStatus();
  void setProgressStatus(boolean progressStatus);

  /**
   * Completion amount is a float measure, kept separately from the boolean completion status.
   */
  float getCompletionAmount();
  void setCompletionAmount(float completionAmount);

  boolean getCompletionStatus();
  void setCompletionStatus(boolean completionStatus);

  float getAbsoluteDuration();
  void setAbsoluteDuration(float absoluteDuration);

  float getExperiencedDuration();
  void setExperiencedDuration(float experiencedDuration);
}
