package com.evvovio.scorm2004.api.objective;

/**
 * {@link ObjectiveProgress} objects are used to store data for metadata
 * rollup checks and run-time reporting requests.
 */
public interface ObjectiveProgress {
  /**
   * Each status flag tells whether the value after it has been set.
   */
  public boolean getProgressStatus();
  public void setProgressStatus(boolean progressStatus);

  public boolean getSatisfiedStatus();
  public void setSatisfiedStatus(boolean satisfiedStatus);

  public boolean getMeasureStatus();
  public void setMeasureStatus(boolean measureStatus);

  /**
   * The normalized measure only counts when the measure status is true.
   */
  public float getNormalizedMeasure();
  public void setNormalizedMeasure(float normalizedMeasure);
}
