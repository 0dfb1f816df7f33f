/*
 * Holds four independent progress values for an objective: the progress, satisfied and measure
 * flags and the normalized measure, with no checks between them. AbstractObjective creates one per
 * objective by default and reads and writes it through these getters and setters.
 */
package com.evvovio.scorm2004.impl.objective;

import com.evvovio.scorm2004.api.objective.ObjectiveProgress;

public class ValueObjectiveProgress implements ObjectiveProgress {


    /**
     * The satisfied value is kept even while the progress flag is false, and nothing here ties the
     * two together. Readers such as honorObjectiveMaps check the progress flag first.
     */
    private boolean progressStatus = false;
    private boolean satisfiedStatus = false;

    /**
     * Likewise, the measure keeps its last value when the measure flag is false, because the
     * setters never reset it.
     */
    private boolean measureStatus = false;
    private float normalizedMeasure = 0f;


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#getMeasureStatus()
     */
    public boolean getMeasureStatus() {
        return this.measureStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#setMeasureStatus(boolean)
     */
    public void setMeasureStatus(boolean measureStatus) {
        this.measureStatus = measureStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#getNormalizedMeasure()
     */
    public float getNormalizedMeasure() {
        return this.normalizedMeasure;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#setNormalizedMeasure(float)
     */
    public void setNormalizedMeasure(float normalizedMeasure) {
        // Stores the value as given, with no clamping to any range.
        this.normalizedMeasure = normalizedMeasure;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#getProgressStatus()
     */
    public boolean getProgressStatus() {
        return this.progressStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#setProgressStatus(boolean)
     */
    public void setProgressStatus(boolean progressStatus) {
        this.progressStatus = progressStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#getSatisfiedStatus()
     */
    public boolean getSatisfiedStatus() {
        return this.satisfiedStatus;
    }


    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.objective.ObjectiveProgress#setSatisfiedStatus(boolean)
     */
    public void setSatisfiedStatus(boolean satisfiedStatus) {
        this.satisfiedStatus = satisfiedStatus;
    }


}
