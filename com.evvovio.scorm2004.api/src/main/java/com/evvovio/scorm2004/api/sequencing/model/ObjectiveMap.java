/*
 * Links an activity objective ID to a target objective ID. Four booleans govern reading and
 * writing the satisfied status and the normalized measure.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface ObjectiveMap {

    public String getActivityObjectiveID();
    public String getTargetObjectiveID();
    public boolean getReadSatisfiedStatus();
    public boolean getWriteSatisfiedStatus();
    public boolean getReadNormalizedMeasure();
    public boolean getWriteNormalizedMeasure();
}
