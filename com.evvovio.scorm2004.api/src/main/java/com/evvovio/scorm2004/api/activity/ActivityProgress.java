package com.evvovio.scorm2004.api.activity;

/**
 * {@link ActivityProgress} objects are used to store data for metadata
 * rollup checks and run-time reporting requests.
 */
public interface ActivityProgress {
  /**
   * Progress values cover all attempts on the activity, not only the current one.
   */
  boolean getProgressStatus();
  void setProgressStatus(boolean progressStatus);

  float getAbsoluteDuration();
  void setAbsoluteDuration(float absoluteDuration);

  float getExperiencedDuration();
  void setExperiencedDuration(float experiencedDuration);

  /**
   * Number of attempts made on the activity, stored as an int.
   */
  int getAttemptCount();
  void setAttemptCount(int attemptCount);
}
